// Stand-in for the WeChat OpenSDK (sign-in, share and pay through the WeChat app; not rebuilt
// here): the API handle the app registers and sends requests through, and which hands the results
// WeChat sends back to the app's entry activities over to their handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Reads the result WeChat put into intent and hands it to handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
