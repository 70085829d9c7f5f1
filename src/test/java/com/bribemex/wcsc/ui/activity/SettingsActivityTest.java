/*
 * Drives SettingsActivity under Robolectric against StandInServer in two ways. The first test
 * reaches it from a MyFragment hosted in a bare FragmentActivity, so logout can be seen to reach
 * both the server's session table and the still-open My view. The second test builds it on its own
 * to check the image cache row and the two page links. setUp clears any login left in
 * UserInfoHelper, so each test starts logged out and the second test sees the logout button
 * hidden.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.UserInfoHelper;

/**
 * Settings, opened from My: the image cache, the about and privacy pages, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        StandInServer.get();
        // Logging out here keeps a session from an earlier test from showing the logout button or
        // filling in the name.
        UserInfoHelper.INSTANCE.logout();
    }

    @Test
    public void logoutEndsTheSessionAndReturnsMyToTheLoggedOutState() {
        // The token is kept to check afterwards that logout removed exactly this session from the
        // server's sessions map.
        String token = StandInServer.logIn("13800100061").token;
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyFragment my = new MyFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        TextView name = my.getView().findViewById(R.id.tv_name);
        // The nickname arrives asynchronously; for this login it ends in the phone number's last
        // four digits.
        Await.until(() -> name.getText().toString().equals("用户0061"));

        my.getView().findViewById(R.id.tv_settingsBtn).performClick();
        // The settings button starts SettingsActivity through an intent, which the host's shadow
        // records and which is replayed here to build the real activity.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        View logout = settings.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout finishes the activity, so waiting for isFinishing waits for the whole logout to
        // complete.
        Await.until(settings::isFinishing);

        assertFalse(UserInfoHelper.INSTANCE.isLogin());
        assertFalse(StandInServer.get().sessions.containsKey(token));
        // The name view was captured from the MyFragment that is still alive, so this checks that
        // My reacts to logout without being recreated.
        assertEquals("登录/注册", name.getText().toString());
        // Runs the host through the rest of its lifecycle so the fragment is torn down before the
        // next test.
        host.pause().stop().destroy();
    }

    @Test
    public void theCacheSizeIsShownAndClearedAndThePagesOpen() throws Exception {
        // Built but not set up, only to get a Context for the cache directory, so the file exists
        // before the activity built below is set up and reads the size.
        SettingsActivity probe = Robolectric.buildActivity(SettingsActivity.class).get();
        File cache = new File(probe.getApplicationContext().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 2048 zero bytes, shown below as 2.00KB: 2048 / 1024 = 2, with two decimals.
        Files.write(new File(cache, "a.0").toPath(), new byte[2048]);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cacheSize);
        assertEquals("2.00KB", size.getText().toString());
        // No one is logged in after setUp, so logout stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        settings.findViewById(R.id.rl_clearCacheContainer).performClick();
        // Clearing empties the directory, and zero is formatted with a different unit and
        // precision than the non-zero size.
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.rl_aboutContainer).performClick();
        // Each row starts an activity carrying its page URL in the intent_key_url extra; only a
        // part of that URL is checked.
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("intent_key_url").contains("ABOUT_US"));
        settings.findViewById(R.id.rl_privacyContainer).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("intent_key_url").contains("POLICY"));
    }
}
