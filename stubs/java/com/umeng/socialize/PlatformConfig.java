// Stand-in for the Umeng Share SDK's PlatformConfig (not served by any registry): keeps the
// WeChat app id and secret that the app registers.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
