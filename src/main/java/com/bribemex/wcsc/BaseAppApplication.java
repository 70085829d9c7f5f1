/*
 * Base application that runs third-party setup only in the app's main process, and keeps a list of
 * open activities so they can be finished together. onCreate stores the static instance before
 * calling init, and init needs that order because it throws if the instance is unset. Activities
 * must register through addActivity and removeActivity. finishAllActivity finishes each tracked
 * one, and thoroughExitApp does the same and then kills the process.
 */
package com.bribemex.wcsc;

import android.app.Activity;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ScreenUtils;
import unnamed.UserInfoHelper;

public class BaseAppApplication extends MultiDexApplication{

    private static BaseAppApplication instance;
    private final ArrayList<Activity> activities = new ArrayList<>();
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // only initialise in the main process
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            // The current process name must equal the package name, so any process with a
            // different name skips init.
            if (TextUtils.equals(ScreenUtils.INSTANCE.getProcessName(this, Process.myPid()), getPackageName())) {
                init();
            }
        }
    }

    protected void init() {
        LeakCanary.install(BaseAppApplication.this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        if (instance == null) {
            throw new NullPointerException();
        }
        Hawk.init(instance).build();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UserInfoHelper.INSTANCE.init();
    }

    public final void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public final void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays tracked once
        // more.
        this.activities.remove(activity);
    }

    public final void finishAllActivity() {
        Iterator it = this.activities.iterator();
        // Finishing does not remove entries, so the list keeps its references until removeActivity
        // is called for each one.
        while (it.hasNext()) {
            ((Activity) it.next()).finish();
        }
    }

    public final void thoroughExitApp() {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            ((Activity) it.next()).finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static final class Companion {
        private Companion() {
        }

        public final BaseAppApplication getInstance() {
            BaseAppApplication appApplication = BaseAppApplication.getInstance();
            if (appApplication == null) {
                // Unlike the static getInstance, this throws when onCreate has not yet stored an
                // instance.
                throw new NullPointerException();
            }
            return appApplication;
        }
    }

    public static BaseAppApplication getInstance() {
        return instance;
    }

    public static final void setInstance(BaseAppApplication instance) {
        BaseAppApplication.instance = instance;
    }
}
