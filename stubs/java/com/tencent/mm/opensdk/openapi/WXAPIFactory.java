// Stand-in for the WeChat OpenSDK (not rebuilt here). The WeChat app is never installed on this
// host, so the handle registers nothing and sends no request: sendReq answers false, and no pay
// result ever comes back, as when the user leaves WeChat without paying.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
