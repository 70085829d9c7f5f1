/*
 * Application subclass that stores itself as a static singleton on creation. On top of the base
 * setup, it starts the image loader and initialises the share manager with a fixed config.
 */
package com.bribemex.wcsc;

import unnamed.ImageLoader;
import unnamed.ShareConfig;
import unnamed.ShareManager;

public final class AppApplication extends  BaseAppApplication{
    private static AppApplication instance;
    public static final Companion Companion = new Companion();

    public static final AppApplication getInstance() {
        return instance;
    }

    public static final void setInstance(AppApplication instance) {
        AppApplication.instance = instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate returns, so while the base class runs init(), this class's
        // getInstance still returns null.
        instance = this;
    }

    @Override
    protected void init() {
        super.init();
        ImageLoader.INSTANCE.init();
        ShareManager shareManager = ShareManager.getInstance();
        ShareConfig config = new ShareConfig();
        config.setApiKey("none");
        config.setSecretKey("YOUR_WECHAT_APP_ID");
        shareManager.init(this, config);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppApplication getInstance() {
            return AppApplication.getInstance();
        }
    }

}
