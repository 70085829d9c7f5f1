/*
 * Tests the floating audio player bar from play to close. play() fetches a play auth, starts
 * AudioPlayerService, posts an AudioContentChangeEvent and returns the AudioFloatingView it finds
 * in the activity's content frame. Start intents reach the service only when
 * AudioServiceHost.deliver() runs them, so each action that changes playback is followed by
 * deliver() before the state is checked. Taps are sent as down and up events to the button's
 * parent bar. The operate icon's drawable resource id shows whether the bar is in its play or
 * pause state.
 */
package com.bribemex.wcsc.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.event.AudioContentChangeEvent;
import com.bribemex.wcsc.base.menum.AudioStateEnum;
import com.bribemex.wcsc.media.aliyunplay.PlayAuthMediaSourceModel;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AudioFloatingView;
import unnamed.AudioFloatingViewHelper;
import unnamed.SystemRepository;

@RunWith(RobolectricTestRunner.class)
public class AudioFloatingViewTest {

    private AudioServiceHost service;
    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.get();
        // Created before any bindService call, since its constructor registers the service's
        // binder for them.
        service = new AudioServiceHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Destroys the service built in setUp, so each test starts with a fresh one.
        service.destroy();
    }

    @Test
    public void showsThePlayingContentAndFollowsPauseAndPlay() {
        AudioFloatingView floating = play();
        // The helper singleton holds the id and cover URL carried by the AudioContentChangeEvent
        // posted in play().
        assertEquals(Integer.valueOf(102), AudioFloatingViewHelper.INSTANCE.getCurResourceId());
        assertEquals("content/102.png", AudioFloatingViewHelper.INSTANCE.getCurPictureUrl());
        // Right after play() the icon shows pause, matching a playing service.
        assertEquals(R.drawable.ic_audio_floating_pause, iconOf(floating));

        // The tap only queues a command to the service; it takes effect in deliver(), and only
        // then are state and icon checked.
        tap(floating, R.id.fl_audioOperateBtnContainer);
        service.deliver();
        assertEquals(AudioStateEnum.PAUSE, service.binder().getAudioState());
        assertEquals(R.drawable.ic_audio_floating_play, iconOf(floating));

        tap(floating, R.id.fl_audioOperateBtnContainer);
        // The button waits for the service to report that it plays again.
        assertEquals(View.VISIBLE, floating.findViewById(R.id.pb_audioOperateLoading).getVisibility());
        // Only after deliver() runs the start command does the service report START and the icon
        // switch back to pause.
        service.deliver();
        assertEquals(AudioStateEnum.START, service.binder().getAudioState());
        assertEquals(R.drawable.ic_audio_floating_pause, iconOf(floating));
    }

    @Test
    public void closingStopsPlaybackAndTakesTheFloatingPlayerAway() {
        AudioFloatingView floating = play();
        // The first tap on the shrunk bar only expands it; the close button then closes it.
        tap(floating, R.id.fl_leftBtnContainer);
        tap(floating, R.id.fl_leftBtnContainer);
        // Runs the stop command sent by the close button so the service reaches STOP.
        service.deliver();

        assertEquals(AudioStateEnum.STOP, service.binder().getAudioState());
        // A null parent means the floating view was removed from the content frame.
        assertNull(floating.getParent());
        assertFalse(AudioFloatingViewHelper.INSTANCE.isShowing());
    }

    @Test
    public void theExpandedCoverOpensThePlayingContent() {
        AudioFloatingView floating = play();
        // The first tap only expands the bar, so no activity has been started yet.
        tap(floating, R.id.fl_rightBtnContainer);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second tap on the expanded cover opens ResourceDetailActivity for content 102 under
        // intent_key_id.
        tap(floating, R.id.fl_rightBtnContainer);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102, intent.getIntExtra("intent_key_id", -1));
    }

    /** What the Home main-push play button does for content 102: play auth, service, content event. */
    private AudioFloatingView play() {
        // blockingFirst waits synchronously for the play auth, so the service starts with a ready
        // media source.
        String playAuth = SystemRepository.INSTANCE.getPlayAuth("audio-102").blockingFirst();
        AudioPlayerService.Companion.start(activity, new PlayAuthMediaSourceModel("audio-102", playAuth));
        EventBus.getDefault().post(new AudioContentChangeEvent("content/102.png", 102));
        // Runs the start command and whatever it posted, then gives the main looper 100 ms to add
        // the floating view.
        service.deliver();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The floating view is added to the content frame beside other children, so the scan
        // checks each one by type and fails if none matches.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AudioFloatingView) {
                return (AudioFloatingView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no floating player shown");
    }

    /** A short tap on one of the bar's buttons, then the snap animation it may start. */
    private static void tap(AudioFloatingView floating, int buttonId) {
        View button = floating.findViewById(buttonId);
        View bar = (View) button.getParent();
        // getLeft and getRight are relative to the parent bar, so the midpoint is the button's
        // centre in the bar's coordinates; a button spanning 40 to 100 gives x = 70.
        float x = (button.getLeft() + button.getRight()) / 2f;
        float y = (button.getTop() + button.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the gesture reads as a short tap, not a long press.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // 200 ms of main-looper time lets the snap animation a tap may start finish before the
        // next step.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static int iconOf(AudioFloatingView floating) {
        ImageView button = floating.findViewById(R.id.iv_audioOperateBtn);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
