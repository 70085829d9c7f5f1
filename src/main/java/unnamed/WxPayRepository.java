/*
 * Places pay orders through one shared instance. order stamps the request with a fresh nonce,
 * signs it, and sends it through an API object built on first use.
 */
package unnamed;

import unnamed.WxPayApi;
import com.bribemex.wcsc.http.request.WxPayOrderReq;
import com.bribemex.wcsc.http.response.WxPayOrderRes;
import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;

/**
 * Description: 微信支付
 */
public final class WxPayRepository {
    public static final WxPayRepository INSTANCE = new WxPayRepository();

    /**
     * Built by WxPayApiLoader on the first getMWxPayApi call and reused after that.
     */
    private static final Lazy mWxPayApiDelegate = LazyKt.lazy(WxPayApiLoader.INSTANCE);

    private WxPayRepository() {
    }

    @NotNull
    public final Observable<WxPayOrderRes> order(@NotNull WxPayOrderReq wxPayOrderInfo) {
        // The nonce is set first, so it is already on the request when orderSign reads it.
        wxPayOrderInfo.setNonceStr(WxPayUtil.Companion.genNonceStr());
        wxPayOrderInfo.setSign(WxPayUtil.Companion.orderSign(wxPayOrderInfo));
        return getMWxPayApi().order(wxPayOrderInfo);
    }

    private final WxPayApi getMWxPayApi() {
        return (WxPayApi) mWxPayApiDelegate.getValue();
    }
}
