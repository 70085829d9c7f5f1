/*
 * Robolectric tests of VideoPlayerView inside a ResourceDetailActivity opened for content 106.
 * open() starts the activity as a caller would and builds it from the recorded intent.
 * courseVideo() sets a Wi-Fi network, waits for the detail to load, switches the pager to the 正文
 * tab and waits for the player to become visible. Tests then tap the controls, advance the main
 * looper to move the play time, and check icons, time labels and visibilities. One test also swaps
 * RxJava's io scheduler so the play-auth call is held back.
 */
package com.bribemex.wcsc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity.SupportResourceTypeEnum;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void playsAndPausesACourseVideo() {
        VideoPlayerView view = courseVideo(open()).findViewById(R.id.cv_videoPlayer);

        // The first tap starts playback; once the spinner hides, the total is "06:00" and the
        // cover picture is hidden.
        view.findViewById(R.id.iv_operateBtn).performClick();
        Await.until(() -> view.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertEquals("06:00", textOf(view, R.id.tv_totalTime));
        assertEquals(View.GONE, view.findViewById(R.id.iv_picture).getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00:05", textOf(view, R.id.tv_playTime));

        // A tap on the video brings up the controls.
        view.findViewById(R.id.sv_video).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_operateBtn).getVisibility());
        // Tapping the operate button again pauses: the icon turns to the start icon, and another 5
        // s leaves the label at "00:05", so the clock does not run while paused.
        view.findViewById(R.id.iv_operateBtn).performClick();
        assertEquals(R.drawable.ic_video_start, iconOf(view));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00:05", textOf(view, R.id.tv_playTime));

        // A third tap resumes, which shows the pause icon again.
        view.findViewById(R.id.iv_operateBtn).performClick();
        assertEquals(R.drawable.ic_video_pause, iconOf(view));
    }

    @Test
    public void fullscreenKeepsPlayingThroughTheTurnAndBackReturnsToPortrait() {
        ActivityController<ResourceDetailActivity> controller = open();
        ResourceDetailActivity activity = courseVideo(controller);
        VideoPlayerView view = activity.findViewById(R.id.cv_videoPlayer);
        view.findViewById(R.id.iv_operateBtn).performClick();
        Await.until(() -> view.findViewById(R.id.pb_loading).getVisibility() == View.GONE);

        // The fullscreen button only requests landscape; the rotation itself is simulated
        // afterwards by setting the "+land" qualifiers and calling configurationChange().
        view.findViewById(R.id.fl_fullScreenBtn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame checks that the activity handled the change itself; had it been recreated,
        // controller.get() would return a new instance and view would belong to the old one.
        assertSame(activity, controller.get());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_titleBarView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_webView).getVisibility());
        // Playback keeps running through the turn: 3 s in landscape reads "00:03".
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:03", textOf(view, R.id.tv_playTime));

        // Back in fullscreen must leave fullscreen and request portrait instead of finishing the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_titleBarView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_webView).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The 3 s before the turn back plus 2 s after it read "00:05", so returning to portrait
        // neither pauses nor restarts the video.
        assertEquals("00:05", textOf(view, R.id.tv_playTime));
    }

    @Test
    public void aPlayAuthAnsweredAfterTheViewLeftTheWindowStartsNothing() {
        VideoPlayerView view = courseVideo(open()).findViewById(R.id.cv_videoPlayer);
        ViewGroup parent = (ViewGroup) view.getParent();
        // The index is kept so the view can be re-added at the same place among its siblings.
        int index = parent.indexOfChild(view);
        // The play-auth call waits on a held io scheduler until the view has left and come back.
        TestScheduler io = new TestScheduler();
        // Every Schedulers.io() request now returns this TestScheduler, so the play-auth work runs
        // only when triggerActions() is called.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            view.findViewById(R.id.iv_operateBtn).performClick();
            // The order matters: tap, remove from the window, idle, re-add, and only then release
            // the held call, so its answer arrives after the view has left and returned.
            parent.removeView(view);
            ShadowLooper.idleMainLooper();
            parent.addView(view, index);
            io.triggerActions();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            // Runs in finally so the default io scheduler comes back even when a step throws,
            // keeping other tests off the TestScheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        // Nothing may start: the cover picture stays visible and the button keeps the start icon.
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(R.drawable.ic_video_start, iconOf(view));
    }

    /** Content 106 is a free course with a video: its detail screen, as its callers start it. */
    private static ActivityController<ResourceDetailActivity> open() {
        StandInServer.get();
        Activity caller = Robolectric.setupActivity(Activity.class);
        ResourceDetailActivity.Companion.startWithIds(caller, 106, SupportResourceTypeEnum.CONTENT, null, null, null);
        // getNextStartedActivity() returns the intent that startWithIds sent from caller, so the
        // detail activity is built with the same extras its callers pass.
        return Robolectric.buildActivity(ResourceDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    /** Opens the 正文 tab, where the player shows. */
    private static ResourceDetailActivity courseVideo(ActivityController<ResourceDetailActivity> controller) {
        ResourceDetailActivity activity = controller.get();
        // On Wi-Fi no mobile-data confirmation comes first.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi network is set on the shadow ConnectivityManager before the player is reached,
        // so no confirmation dialog comes between the tap and playback.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Await.until(() -> activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE);
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // The tab is chosen by its title rather than by a fixed index; if no page has that title,
        // the pager stays where it is.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("正文".equals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i);
        }
        // The null check comes first because the player view may not exist until the 正文 page has
        // been created.
        Await.until(() -> activity.findViewById(R.id.cv_videoPlayer) != null
                && activity.findViewById(R.id.cv_videoPlayer).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int iconOf(View view) {
        ImageView button = view.findViewById(R.id.iv_operateBtn);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
