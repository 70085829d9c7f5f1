/*
 * Singleton Function0 that PayDialog hands to LazyKt.lazy, so invoke runs only when a dialog first
 * reads its WeChat client; each call builds and registers a new IWXAPI on the application context.
 */
package unnamed;

import android.content.Context;

import com.bribemex.wcsc.AppApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.functions.Function0;

// Creates and registers the WeChat API client on first use.
final class WxApiProvider implements Function0<IWXAPI> {
    public static final WxApiProvider INSTANCE = new WxApiProvider();

    @Override
    public IWXAPI invoke() {
        return this.createWxApi();
    }

    public final IWXAPI createWxApi() {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI((Context) AppApplication.Companion.getInstance(), (String)null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        return wxapi;
    }

    WxApiProvider() {
    }
}
