/*
 * Robolectric tests drive MainActivity through an ActivityController. Each test builds the
 * activity with start, which keeps the controller in a field so tearDown can pause, stop and
 * destroy it. setUp logs out through UserInfoHelper, so a test starts with no session unless it
 * logs a user in through StandInServer before start. Tab checks go through pager and tab, which
 * reach the fragment views held by the ViewPager's FragmentCommonStatePageAdapter. tearDown also
 * resets RxJavaPlugins, which removes scheduler hooks such as the one reportsTheLocationOnStart
 * installs.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import server.User;
import unnamed.DiscoveryTabEvent;
import unnamed.FragmentCommonStatePageAdapter;
import unnamed.UserInfoHelper;

/**
 * The main screen: five tabs over the bottom bar, and what it does on start and on app-wide events.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only start sets this field, and tearDown dereferences it. Every test must therefore call
     * start, or tearDown throws a NullPointerException.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        StandInServer.get();
        // UserInfoHelper.INSTANCE is shared by all tests in the run, so a login left by an earlier
        // test is cleared here.
        UserInfoHelper.INSTANCE.logout();
    }

    @After
    public void tearDown() {
        Await.quiet();
        // Only an activity that is not yet destroyed is taken down. A finishing one, as after
        // backTwiceExitsTheApp, still goes through pause, stop and destroy.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        // Removes the computation scheduler handler set by reportsTheLocationOnStart, so later
        // tests get the default schedulers again.
        RxJavaPlugins.reset();
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsContent() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(0, pager(activity).getCurrentItem());
        // The button of the selected tab is disabled. isEnabled false marks the current tab, and
        // true marks the tabs that are not selected.
        assertFalse(activity.findViewById(R.id.tv_homeItemBtn).isEnabled());
        Await.until(() -> Rows.showsText(tab(activity, 0), "热门推荐"));

        // The bottom buttons map to pager indexes: home 0, discovery 1, five 2, calendar 3, my 4.
        activity.findViewById(R.id.tv_discoveryItemBtn).performClick();
        assertEquals(1, pager(activity).getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_homeItemBtn).isEnabled());
        assertFalse(activity.findViewById(R.id.tv_discoveryItemBtn).isEnabled());
        Await.until(() -> Rows.showsText(tab(activity, 1), "最新"));

        activity.findViewById(R.id.iv_fiveItemBtn).performClick();
        assertEquals(2, pager(activity).getCurrentItem());
        Await.until(() -> Rows.showsText(tab(activity, 2), "地区"));

        activity.findViewById(R.id.tv_calendarItemBtn).performClick();
        assertEquals(3, pager(activity).getCurrentItem());
        // The calendar tab is a WebView, so it is checked by the URL it last loaded rather than by
        // its text.
        WebView calendar = tab(activity, 3).findViewById(R.id.cv_webView);
        assertTrue(shadowOf(calendar).getLastLoadedUrl().endsWith("knowledgeCalendar"));

        activity.findViewById(R.id.tv_myItemBtn).performClick();
        assertEquals(4, pager(activity).getCurrentItem());
        // This tab is checked without Await.until, so its text must already be present once the
        // page is selected.
        assertTrue(Rows.showsText(tab(activity, 4), "我的学习"));
    }

    @Test
    public void aPageGivenInTheStartIntentOpensOverIt() {
        // This extra asks MainActivity to open an H5 page on start. The URL must reach H5Activity
        // under the key intent_key_url.
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_key_jump_h5_url", "http://example.com/invite"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://example.com/invite", next.getStringExtra("intent_key_url"));
    }

    @Test
    public void reportsTheLocationOnStart() {
        // logIn returns the User whose uid is later used to read the reported location from the
        // server.
        User user = StandInServer.logIn("13900006001");
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before start, so the activity can request updates
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The give-up countdown runs on the computation scheduler: hold its clock so a slow start cannot end it.
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler gets the same TestScheduler. Its clock moves
        // only when the test advances it, and this test never does.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        start(new Intent(app, MainActivity.class));

        // The fix is simulated only after start, so it reaches whatever listener the activity
        // registered during setup.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(113.93);
        location.setLatitude(22.54);
        shadowOf(locationManager).simulateLocation(location);

        // The report reaches the server asynchronously, and location(uid) stays null until it
        // arrives.
        Await.until(() -> StandInServer.get().user.location(user.uid) != null);
        JsonObject reported = StandInServer.get().user.location(user.uid);
        // The coordinates come back as strings in the same decimal form passed to setLongitude and
        // setLatitude: 113.93 and 22.54.
        assertEquals("113.93", reported.get("lng").getAsString());
        assertEquals("22.54", reported.get("lat").getAsString());
    }

    @Test
    public void aSwitchEventSelectsThatTab() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // The assertion right after the post shows that delivery on the default EventBus is
        // immediate. Index 3 is the calendar tab, so its button must turn disabled.
        EventBus.getDefault().post(new DiscoveryTabEvent(3));
        assertEquals(3, pager(activity).getCurrentItem());
        assertFalse(activity.findViewById(R.id.tv_calendarItemBtn).isEnabled());
        // An index out of the five tabs changes nothing.
        EventBus.getDefault().post(new DiscoveryTabEvent(5));
        assertEquals(3, pager(activity).getCurrentItem());
    }

    @Test
    public void anExpiredSessionOpensTheLoginAndMyShowsTheLoggedOutHeader() {
        // Removing the token from the server's sessions leaves the app holding a token that the
        // server no longer accepts.
        User user = StandInServer.logIn("13900006002");
        StandInServer.get().sessions.remove(user.token);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        activity.findViewById(R.id.tv_myItemBtn).performClick();

        // The login state is cleared only once the app sees the rejected session, so the test
        // waits for that first.
        Await.until(() -> !UserInfoHelper.INSTANCE.isLogin());
        Await.quiet();
        // With no user, the header name field on the my tab shows the login/register prompt
        // instead of a name.
        assertEquals("登录/注册", ((TextView) tab(activity, 4).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExitsTheApp() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Clears the kills recorded by earlier tests, so wasKilled below reflects only this test.
        ShadowProcess.clearKilledProcesses();

        activity.onBackPressed();
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press comes with no clock advance after the first. It must finish the
        // activity and kill this process.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private MainActivity start(Intent intent) {
        // setup runs the activity through create, start and resume. The controller is kept so
        // tearDown can take the activity down.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.vp_content);
    }

    private static View tab(MainActivity activity, int position) {
        // This relies on getItem returning the fragment the adapter already holds for position.
        // Its view is then searched, and it is null until the pager has created that page.
        return ((FragmentCommonStatePageAdapter) pager(activity).getAdapter()).getItem(position).getView();
    }
}
