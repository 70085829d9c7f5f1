// Stand-in for the WeChat OpenSDK (not rebuilt here). The WeChat app is never installed on this
// host, so the handle registers nothing and sends no request: sendReq answers false, and no pay
// result ever comes back by itself, as when the user leaves WeChat without paying. An intent that
// carries a result (as WeChat starts the app's wxapi entry activity with one) is handed over as
// the real SDK does.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || extras.getInt(ConstantsAPI.KEY_COMMAND_TYPE) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                handler.onResp(new PayResp(extras));
                return true;
            }
        };
    }
}
