/*
 * Wraps the umeng share library for sharing to the WEIXIN and WEIXIN_CIRCLE platforms through one
 * lazily created singleton. init must be called with a config before any share call; otherwise
 * checkInit throws ExceptionInInitializerError. Each share call checks its input and that the app
 * is installed, builds a ShareAction whose ShareResultAdapter forwards library events to the
 * caller's ShareCallback, attaches media and shares. When no media can be built, the callback gets
 * onError(null).
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

    /**
     * Joins several image URLs inside ShareInfo.imageUrl.
     */
    private static final String SEPARATOR = ";";
    /**
     * Created on the first getInstance call, inside a block that locks the class.
     */
    private static ShareManager instance;
    /**
     * Null until init runs; checkInit treats null as not initialized.
     */
    private ShareConfig config;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * The config is stored before checkInit runs, so a null config throws here instead of being
     * registered.
     */
    public void init(Application application, ShareConfig config) {
        this.config = config;
        checkInit();
        UMConfigure.init(application, config.getApiKey(), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(config.getSecretKey(), "null");
    }

    public void shareWeixin(Activity activity, ShareInfo shareInfo, ShareCallback shareCallback) {
        // A true result means stop: either init was never called (which throws) or shareInfo was
        // null and onError was reported.
        if (checkShareInfo(shareInfo, shareCallback)) {
            return;
        }

        UMShareAPI umShareAPI = UMShareAPI.get(activity.getApplication());
        // Reports onNotInstalled and returns before building any media when the app is missing.
        boolean weixinInstalled = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
        if (!weixinInstalled) {
            if (shareCallback != null) {
                shareCallback.onNotInstalled();
            }
            return;
        }

        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new ShareResultAdapter(shareCallback));

        boolean canShareMedia;

        // 微信小程序
        String userName = shareInfo.getUserName();
        String path = shareInfo.getPath();
        // A mini-program card is built only when both userName and path are non-empty; otherwise
        // the ordinary media rules in buildMedia apply.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(path)) {
            UMMin uMin = new UMMin(shareInfo.getLinkUrl());
            String imageUrl = shareInfo.getImageUrl();
            // The card takes one thumbnail: the first of several joined URLs.
            uMin.setThumb(new UMImage(activity, TextUtils.isEmpty(imageUrl) ? imageUrl : imageUrl.split(SEPARATOR)[0]));
            uMin.setTitle(shareInfo.getTitle());
            uMin.setDescription(shareInfo.getDesc());
            uMin.setPath(shareInfo.getPath());
            uMin.setUserName(shareInfo.getUserName());
            shareAction.withMedia(uMin);
            canShareMedia = true;
        } else {
            // 其他内容
            canShareMedia = buildMedia(activity, shareInfo, shareAction);
        }

        // When nothing could be shared, onError is called with a null throwable, so callbacks must
        // accept null.
        if (canShareMedia) {
            shareAction.share();
        } else if (shareCallback != null) {
            shareCallback.onError(null);
        }
    }

    public void shareWeixinCircle(Activity activity, ShareInfo shareInfo, ShareCallback shareCallback) {
        if (checkShareInfo(shareInfo, shareCallback)) {
            return;
        }

        UMShareAPI umShareAPI = UMShareAPI.get(activity.getApplication());
        // The install check uses the same WEIXIN platform as shareWeixin.
        boolean weixinInstalled = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
        if (!weixinInstalled) {
            if (shareCallback != null) {
                shareCallback.onNotInstalled();
            }
            return;
        }

        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new ShareResultAdapter(shareCallback));

        // Moments sharing never builds a mini-program card, even when path and userName are set.
        boolean canShareMedia = buildMedia(activity, shareInfo, shareAction);
        if (canShareMedia) {
            shareAction.share();
        } else if (shareCallback != null) {
            shareCallback.onError(null);
        }
    }

    /**
     * Picks content by priority: a link gives a web card, plus the description as text; otherwise
     * images; otherwise the description alone. It returns false when link, image and description
     * are all empty. Example: no link and imageUrl "a;b" gives two UMImage objects.
     */
    private boolean buildMedia(Activity activity, ShareInfo shareInfo, ShareAction shareAction) {
        String title = shareInfo.getTitle();
        String desc = shareInfo.getDesc();
        String picUrl = shareInfo.getImageUrl();
        String linkUrl = shareInfo.getLinkUrl();
        boolean canShareMedia = false;
        if (!TextUtils.isEmpty(linkUrl)) {
            canShareMedia = true;
            if (!TextUtils.isEmpty(desc)) {
                shareAction.withText(desc);
            }
            // The link card takes one thumbnail: the first of several joined URLs.
            shareAction.withMedia(new UMWeb(linkUrl, title, desc,
                    new UMImage(activity, TextUtils.isEmpty(picUrl) ? picUrl : picUrl.split(SEPARATOR)[0])));
        } else if (!TextUtils.isEmpty(picUrl)) {
            canShareMedia = true;
            // Several joined URLs become one image each; a single URL becomes one image.
            if (picUrl.contains(SEPARATOR)) {
                String[] split = picUrl.split(SEPARATOR);
                UMImage[] umImages = new UMImage[split.length];
                for (int i = 0; i < split.length; i++) {
                    umImages[i] = new UMImage(activity, split[i]);
                }
                shareAction.withMedias(umImages);
            } else {
                shareAction.withMedia(new UMImage(activity, picUrl));
            }
        } else if (!TextUtils.isEmpty(desc)) {
            canShareMedia = true;
            shareAction.withText(desc);
        }
        return canShareMedia;
    }

    /**
     * Returns true when the caller should stop; it throws through checkInit if init has not run.
     */
    private boolean checkShareInfo(ShareInfo shareInfo, ShareCallback shareCallback) {
        checkInit();
        if (shareInfo == null) {
            if (shareCallback != null) {
                shareCallback.onError(new IllegalArgumentException("shareInfo empty"));
            }
            return true;
        }
        return false;
    }

    private void checkInit() {
        if (config == null) {
            throw new ExceptionInInitializerError("no init config");
        }
    }

    /**
     * Adapts the library listener to ShareCallback, ignores onStart and tolerates a null callback.
     */
    static class ShareResultAdapter implements UMShareListener {

        private ShareCallback callback;

        ShareResultAdapter(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

}
