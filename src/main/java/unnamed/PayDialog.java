/*
 * Bottom dialog that takes payment for one order by WeChat Pay or Alipay, chosen from two
 * radio-like rows. The constructor stores the order data and builds the view. The row listeners
 * change payMode through updatePayModeSel. The pay button reads payMode, starts wxPay or alipay,
 * then dismisses the dialog at once, so every result is handled later by Rx callbacks. Alipay
 * results end in paySuccess, payCancel or payFail. A WeChat order failure ends in payFail, while a
 * created order is passed to the WeChat app through a client built lazily by WxApiProvider.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.syvonia.component.common.widget.SelectorButton;

import com.alipay.sdk.app.PayTask;
import com.bribemex.wcsc.base.bean.AliPayResult;
import com.bribemex.wcsc.http.request.WxPayOrderReq;
import com.bribemex.wcsc.http.response.WxPayOrderRes;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PayDialog extends BaseDialog {
    @NotNull
    private final Activity activity;
    private final int price;
    private final String subject;
    private final String orderId;
    /**
     * Built on the first getMWxAPI call, which only the WeChat order-success path makes;
     * LazyKt.lazy without a mode is synchronized, so concurrent readers get one instance.
     */
    private final Lazy<IWXAPI> mWxAPI$delegate;
    // 1: WeChat Pay, 2: Alipay
    private int payMode;

    @NotNull
    public final Activity getActivity() {
        return activity;
    }

    /**
     * Fields are assigned before setContentView and initView because initView reads price for the
     * title. payMode starts at 1 to match the WeChat row that initView marks as selected. Outside
     * taps and the back key are both disabled, so the dialog closes only through its own buttons.
     */
    public PayDialog(@NotNull final Activity activity, final int price, @NotNull final String subject, @NotNull final String orderID) {
        super(activity);
        this.activity = activity;
        this.price = price;
        this.subject = subject;
        this.orderId = orderID;
        this.mWxAPI$delegate = LazyKt.lazy(WxApiProvider.INSTANCE);
        this.payMode = 1;
        this.setContentView(com.bribemex.wcsc.R.layout.dialog_pay);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.initView();
    }

    @SuppressLint("SetTextI18n")
    private final void initView() {
        // 80 is Gravity.BOTTOM, the same placement ShareDialog asks for by name.
        this.setGravity(80);
        this.setWindowAnimation(com.bribemex.wcsc.R.style.dialogBottomAnim);
        this.setScreenRatio(1.0f, 0.0f);
        ((FrameLayout)this.findViewById(com.bribemex.wcsc.R.id.fl_cancelPay)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                PayDialog.this.dismiss();
            }
        });
        ((RelativeLayout)this.findViewById(com.bribemex.wcsc.R.id.rl_wechatPayContainer)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                PayDialog.this.updatePayModeSel(1);
            }
        });
        ((RelativeLayout)this.findViewById(com.bribemex.wcsc.R.id.rl_alipayPayContainer)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                PayDialog.this.updatePayModeSel(2);
            }
        });
        // Mirrors updatePayModeSel(1) for the initial payMode: the WeChat icon is selected and its
        // row disabled, so tapping the already chosen row does nothing.
        final ImageView iv_wechatPayCheckboxIcon = (ImageView)this.findViewById(com.bribemex.wcsc.R.id.iv_wechatPayCheckboxIcon);
        iv_wechatPayCheckboxIcon.setSelected(true);
        final RelativeLayout rl_wechatPayContainer = (RelativeLayout)this.findViewById(com.bribemex.wcsc.R.id.rl_wechatPayContainer);
        rl_wechatPayContainer.setEnabled(false);
        final TextView tv_title = (TextView)this.findViewById(com.bribemex.wcsc.R.id.tv_title);
        // The title is set once here, so later changes to price would not show.
        tv_title.setText((CharSequence)("支付金额：" + DurationFormatter.INSTANCE.formatAmount(this.price)));
        ((SelectorButton)this.findViewById(com.bribemex.wcsc.R.id.btn_pay)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                // Any payMode other than 2 falls to WeChat. The flow is only started here, and
                // dismiss runs right after, before any result arrives; the later callbacks still
                // refer to this dialog.
                if (PayDialog.this.payMode == 2) {
                    PayDialog.this.alipay();
                }
                else {
                    PayDialog.this.wxPay();
                }
                PayDialog.this.dismiss();
            }
        });
    }

    /**
     * Keeps the views in step with payMode: the chosen row is disabled with its icon selected, and
     * the other row is enabled and deselected. For payMode 2, the Alipay row is disabled and
     * checked, and the WeChat row is enabled and unchecked. A value other than 1 or 2 would enable
     * both rows and check neither.
     */
    private final void updatePayModeSel(final int payMode) {
        this.payMode = payMode;
        final RelativeLayout rl_alipayPayContainer = (RelativeLayout)this.findViewById(com.bribemex.wcsc.R.id.rl_alipayPayContainer);
        rl_alipayPayContainer.setEnabled(this.payMode != 2);
        final ImageView iv_alipayCheckboxIcon = (ImageView)this.findViewById(com.bribemex.wcsc.R.id.iv_alipayCheckboxIcon);
        iv_alipayCheckboxIcon.setSelected(this.payMode == 2);
        final RelativeLayout rl_wechatPayContainer = (RelativeLayout)this.findViewById(com.bribemex.wcsc.R.id.rl_wechatPayContainer);
        rl_wechatPayContainer.setEnabled(this.payMode != 1);
        final ImageView iv_wechatPayCheckboxIcon = (ImageView)this.findViewById(com.bribemex.wcsc.R.id.iv_wechatPayCheckboxIcon);
        iv_wechatPayCheckboxIcon.setSelected(this.payMode == 1);
    }

    private final IWXAPI getMWxAPI() {
        return this.mWxAPI$delegate.getValue();
    }

    private final void wxPay() {
        final String subject = this.subject;
        final String orderId = this.orderId;
        final int price = this.price;
        final StringBuilder sb = new StringBuilder();
        // The notify URL is the base URL with the callback path appended directly, so the base URL
        // must end with a slash for the two to join.
        sb.append(HttpBaseUrlConfig.Companion.getApiWcscBaseUrl());
        sb.append("app/v1/payment/wxpay/callback");
        // the four trailing arguments are the defaults: nonce and sign filled in by WxPayRepository
        final WxPayOrderReq wxPayOrderReq = new WxPayOrderReq("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_PARTNER_ID", subject, orderId, price, sb.toString(), null, null, "127.0.0.1", "APP");
        final Observable<WxPayOrderRes> orderObservable = WxPayRepository.INSTANCE.order(wxPayOrderReq).compose(RxUtils.schedulersIoMain());
        // Any error from the order observable shows the generic failure text, since payFail treats
        // null as empty.
        SubscribersKt.subscribeBy(orderObservable, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(@NotNull final Throwable it) {
                PayDialog.this.payFail(null);
                return Unit.INSTANCE;
            }
        }, () -> Unit.INSTANCE, new Function1<WxPayOrderRes, Unit>() {
            @Override
            public Unit invoke(final WxPayOrderRes res) {
                final String returnCode = res.getReturnCode();
                final String returnMsg = res.getReturnMsg();
                final String resultCode = res.getResultCode();
                final String errCodeDes = res.getErrCodeDes();
                // The outer returnCode is checked before the inner resultCode. A failure at the
                // first shows returnMsg and a failure at the second shows errCodeDes; either falls
                // back to the generic text when empty.
                if ("SUCCESS".equals(returnCode)) {
                    if ("SUCCESS".equals(resultCode)) {
                        // Without the WeChat app sendReq goes nowhere and no result ever comes back
                        if (!PayDialog.this.getMWxAPI().isWXAppInstalled()) {
                            PayDialog.this.payFail("请先安装微信APP");
                            return Unit.INSTANCE;
                        }
                        // The timestamp and nonce are made on the client and signed together with
                        // the prepay id by paySign, so the same three values must go into both the
                        // request fields and the signature.
                        final String genTimeStamp = WxPayUtil.Companion.genTimeStamp();
                        final String genNonceStr = WxPayUtil.Companion.genNonceStr();
                        final IWXAPI wxApi = PayDialog.this.getMWxAPI();
                        final PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        payReq.prepayId = res.getPrepayID();
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = genNonceStr;
                        payReq.timeStamp = genTimeStamp;
                        final WxPayUtil.Companion companion = WxPayUtil.Companion;
                        final String prepayID = res.getPrepayID();
                        payReq.sign = companion.paySign(prepayID, genNonceStr, genTimeStamp);
                        // WeChat hands it back with the result, to WXPayEntryActivity
                        payReq.extData = orderId;
                        // The WeChat path ends here: unlike Alipay, this dialog posts no success
                        // toast or event for it.
                        wxApi.sendReq((BaseReq)payReq);
                    }
                    else {
                        PayDialog.this.payFail(errCodeDes);
                    }
                }
                else {
                    PayDialog.this.payFail(returnMsg);
                }
                return Unit.INSTANCE;
            }
        });
    }

    private final void alipay() {
        // PayTask.payV2 blocks until the Alipay flow finishes, so the whole call runs on an io
        // thread and only the result is moved to the main thread.
        final Observable<AliPayResult> observeOn = Observable.create(new ObservableOnSubscribe<AliPayResult>() {
            @Override
            public void subscribe(@NotNull final ObservableEmitter<AliPayResult> it) throws JSONException {
                final Map paramsMap = AliPayUtil.Companion.buildParamsMap(PayDialog.this.subject, PayDialog.this.orderId, PayDialog.this.price);
                final PayTask payTask = new PayTask(PayDialog.this.getActivity());
                final StringBuilder sb = new StringBuilder();
                // The order string is the encoded parameters, then "&", then the signature part
                // that getSign builds from the same map.
                sb.append(AliPayUtil.Companion.buildOrderParam(paramsMap));
                sb.append("&");
                sb.append(AliPayUtil.Companion.getSign(paramsMap));
                final Map<String, String> payV2 = payTask.payV2(sb.toString(), true);
                // Emits exactly one value for each payment attempt.
                it.onNext(new AliPayResult(payV2));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // A JSONException thrown while building the parameters, or any other error, lands here and
        // shows a fixed retry toast instead of going through payFail.
        SubscribersKt.subscribeBy(observeOn, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(@NotNull final Throwable it) {
                AndroidExtensionsKt.showToast$default(PayDialog.this, "支付失败，请重试", 0, 2, null);
                return Unit.INSTANCE;
            }
        }, () -> Unit.INSTANCE, new Function1<AliPayResult, Unit>() {
            @Override
            public Unit invoke(final AliPayResult result) {
                // 9000: paid, 6001: cancelled by the user
                if (TextUtils.equals((CharSequence)result.getResultStatus(), (CharSequence)"9000")) {
                    PayDialog.this.paySuccess(PayDialog.this.orderId);
                }
                else if (TextUtils.equals((CharSequence)result.getResultStatus(), (CharSequence)"6001")) {
                    PayDialog.this.payCancel();
                }
                else {
                    // Every other status, including a null one (TextUtils.equals accepts null),
                    // shows the SDK memo, or the generic text if the memo is empty.
                    PayDialog.this.payFail(result.getMemo());
                }
                return Unit.INSTANCE;
            }
        });
    }

    private final void paySuccess(final String orderId) {
        AndroidExtensionsKt.showToast$default(this, "支付成功", 0, 2, null);
        // Posted on the default EventBus with the order id so that subscribers can act on the paid
        // order; only the Alipay flow reaches this.
        EventBus.getDefault().post(new PaySuccessEvent(orderId));
    }

    private final void payCancel() {
        AndroidExtensionsKt.showToast$default(this, "支付取消", 0, 2, null);
    }

    private final void payFail(final String msg) {
        String message;
        // isEmpty covers both null and "", so the null passed by the wxPay error handler gets the
        // generic text.
        if (TextUtils.isEmpty((CharSequence)msg)) {
            message = "支付失败";
        }
        else {
            message = msg;
        }
        AndroidExtensionsKt.showToast$default(this, message, 0, 2, null);
    }
}
