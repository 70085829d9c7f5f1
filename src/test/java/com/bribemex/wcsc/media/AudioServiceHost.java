package com.bribemex.wcsc.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Android's part for AudioPlayerService under Robolectric, which runs no service by itself:
 * creates the service, hands its binder to the app's bindService calls and delivers the intents
 * the app starts it with.
 */
public final class AudioServiceHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<AudioPlayerService> controller =
            Robolectric.buildService(AudioPlayerService.class).create();
    private int startId;

    public AudioServiceHost() {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayerService.class), controller.get().onBind(null));
    }

    /** Delivers the start commands sent so far, then runs what they posted. */
    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        ShadowLooper.idleMainLooper();
    }

    public AudioPlayerService.AudioBinder binder() {
        return (AudioPlayerService.AudioBinder) controller.get().onBind(null);
    }

    /** Ends the service as Android does when the app is done with it. */
    public void destroy() {
        controller.destroy();
    }
}
