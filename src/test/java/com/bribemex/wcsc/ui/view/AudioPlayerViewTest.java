/*
 * Robolectric tests of AudioPlayerView placed as the content of a bare Activity, with an
 * AudioServiceHost created for each test and destroyed in tearDown. startPlaying is the shared
 * path. It initialises the view, taps the operate button and accepts the confirmation dialog. It
 * then waits until the app has started a service and calls service.deliver(). After that, tests
 * advance the main looper to move playback on, and read the state from service.binder() and from
 * the view's time texts and button icon.
 */
package com.bribemex.wcsc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.AudioStateEnum;
import com.bribemex.wcsc.media.AudioServiceHost;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests read the playback state through its binder(); it is created in setUp and destroyed in
     * tearDown.
     */
    private AudioServiceHost service;
    private AudioPlayerView view;

    @Before
    public void setUp() {
        StandInServer.get();
        service = new AudioServiceHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AudioPlayerView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void playsAfterTheMobileDataConfirmShowsTheTimesAndPauses() {
        startPlaying("audio-102", 102);
        assertEquals(R.drawable.ic_audio_pause, iconOf(view));
        // "05:00" is a total of 300 s, which is why afterCompletionPlayStartsOver idles 301 s to
        // reach the end.
        assertEquals("05:00", textOf(R.id.tv_totalTime));

        // After 10.5 s of looper time the seek bar reads 10 and the label reads "00:10", so
        // progress moves in whole seconds; the extra 500 ms keeps the check off the exact
        // tenth-second boundary.
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertEquals(10, ((SeekBar) view.findViewById(R.id.sb_progress)).getProgress());
        assertEquals("00:10", textOf(R.id.tv_playTime));

        view.findViewById(R.id.iv_operateBtn).performClick();
        assertEquals(AudioStateEnum.PAUSE, service.binder().getAudioState());
        assertEquals(R.drawable.ic_audio_play, iconOf(view));
    }

    @Test
    public void aRefusedPlayAuthShowsTheServersMessage() {
        // Resource 104 is given a 900000 ms duration and no cover; the tap still opens the
        // mobile-data dialog, and only after consent is the play-auth refused.
        view.initAudioInfo("audio-104", 104, 900_000L, null, false);
        view.findViewById(R.id.iv_operateBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        Await.until(() -> "请先购买后再播放".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the loading container must be hidden again and no service may have been
        // started.
        assertEquals(View.GONE, view.findViewById(R.id.fl_loadingContainer).getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void afterCompletionPlayStartsOver() {
        startPlaying("audio-102", 102);
        // 301 s passes the 300 s total, so playback completes, the label returns to "00:00" and
        // the icon returns to play.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        assertEquals(AudioStateEnum.COMPLETION, service.binder().getAudioState());
        assertEquals("00:00", textOf(R.id.tv_playTime));
        assertEquals(R.drawable.ic_audio_play, iconOf(view));

        view.findViewById(R.id.iv_operateBtn).performClick();
        assertEquals(AudioStateEnum.START, service.binder().getAudioState());
        // A tap after completion restarts from the beginning, so the position must be under one
        // second rather than at the end.
        assertTrue(service.binder().getCurrentPosition() < 1000);
    }

    @Test
    public void leavingTheWindowLetsGoOfTheServiceEvenWhenHidden() {
        startPlaying("audio-102", 102);
        // The view is hidden before it is removed, so release has to come from leaving the window
        // and not from a visibility change; exactly one service connection must be unbound.
        view.setVisibility(View.GONE);
        ((ViewGroup) view.getParent()).removeView(view);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    private void startPlaying(String mediaId, int resourceId) {
        // The duration passed here is 0, yet the total shown once playing is expected to be
        // "05:00".
        view.initAudioInfo(mediaId, resourceId, 0L, "content/" + resourceId + ".png", false);
        view.findViewById(R.id.iv_operateBtn).performClick();
        // Not on Wi-Fi: playback waits for the user's consent to use mobile data.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // deliver() is called only after the view has asked to start the service.
        Await.until(() -> shadowOf(app).peekNextStartedService() != null);
        service.deliver();
    }

    private String textOf(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Compares the resource id the operate button's drawable was created from, read through
     * Robolectric's shadow, rather than comparing Drawable objects.
     */
    private static int iconOf(View view) {
        ImageView button = view.findViewById(R.id.iv_operateBtn);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
