// Stand-in for the WeChat OpenSDK (sign-in, share and pay through the WeChat app; not rebuilt
// here): the API handle the app registers and sends requests through.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
