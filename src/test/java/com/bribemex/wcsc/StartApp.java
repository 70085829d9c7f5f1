package com.bribemex.wcsc;

import android.os.Process;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ScreenUtils;
import unnamed.UserInfoHelper;

/**
 * Starts the stand-in server and the app in Robolectric, the way Android starts it from its
 * manifest, and prints what has started. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Stand-in server: " + StandInServer.get().url());
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " in process "
                + ScreenUtils.INSTANCE.getProcessName(app, Process.myPid()));
        System.out.println("Storage ready: " + Hawk.isBuilt());
        System.out.println("Logged in: " + UserInfoHelper.INSTANCE.isLogin());
    }
}
