// Stand-in for the Umeng Share SDK's platform list (not served by any registry): the platforms
// the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
