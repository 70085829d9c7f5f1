// Stand-in for the Umeng Share SDK's ShareAction (not served by any registry). It collects the
// share content; share() reports an error to the listener, since no share target app can run on
// this host.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private final List<Object> medias = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        medias.add(image);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        medias.add(web);
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        medias.add(min);
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        medias.addAll(Arrays.asList(images));
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new IllegalStateException(platform + " is not available"));
        }
    }
}
