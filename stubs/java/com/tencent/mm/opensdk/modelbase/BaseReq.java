// Stand-in for the WeChat OpenSDK (not rebuilt here): the base of the requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
