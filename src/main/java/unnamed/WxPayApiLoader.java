/*
 * A single no-argument function that, each time it is invoked, asks WxPayApiService to build an
 * implementation of the WxPayApi interface; used as a lazy initializer.
 */
package unnamed;

import unnamed.WxPayApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

/**
 * Description: 微信支付接口
 */
final class WxPayApiLoader extends Lambda<WxPayApi> implements Function0<WxPayApi> {
    public static final WxPayApiLoader INSTANCE = new WxPayApiLoader();

    WxPayApiLoader() {
        super(0);
    }

    @NotNull
    @Override
    public WxPayApi invoke() {
        return WxPayApiService.INSTANCE.create(WxPayApi.class);
    }
}
