// Stand-in for the Aliyun VOD player SDK 3.x (not served by any registry). No media can be decoded
// on this host: this player goes through the states a real one does, on the main thread, and
// reports a playing position that follows the clock from start() on. Its sources carry no media:
// a play auth source is prepared when its play auth (the stand-in server's: Base64 of
// {"VideoId", "ExpireTime", "Duration" in seconds}) names the source's video and has not expired,
// and the duration is the one it names (0, unknown, otherwise). Playback with a known duration
// completes at its end.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnRePlayListener onRePlayListener;
    private boolean autoPlay;
    private long position;
    private long startedAt;
    private long duration;
    private final Runnable completion = this::complete;

    public AliyunVodPlayer(Context context) {
    }

    @Override
    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnRePlayListener(OnRePlayListener listener) {
        onRePlayListener = listener;
    }

    @Override
    public void disableNativeLog() {
    }

    /**
     * Nothing is cached by this stub. The SDK keeps played media under saveDir within the given
     * limits.
     */
    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /**
     * The circlePlay flag is ignored here, so playback stops in Completed at its end instead of
     * starting over, unlike the SDK, which loops when it is set.
     */
    @Override
    public void setCirclePlay(boolean circlePlay) {
    }

    @Override
    public void setReferer(String referer) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * No frame is drawn to the holder given here or to the surface below, unlike the SDK, which
     * renders the video onto it.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void prepareAsync(AliyunLocalSource source) {
        prepare(source, 0);
    }

    /**
     * No request is made with the STS source: any non-null one is prepared with an unknown
     * duration, unlike the SDK, which fetches the play info from the VOD service first.
     */
    @Override
    public void prepareAsync(AliyunVidSts source) {
        prepare(source, 0);
    }

    @Override
    public void prepareAsync(AliyunPlayAuth source) {
        long duration;
        try {
            JSONObject auth = new JSONObject(new String(Base64.decode(source.getPlayAuth(), Base64.DEFAULT),
                    StandardCharsets.UTF_8));
            if (!auth.getString("VideoId").equals(source.getVid())
                    || Instant.parse(auth.getString("ExpireTime")).isBefore(Instant.now())) {
                fail("play auth invalid or expired");
                return;
            }
            duration = (long) (auth.optDouble("Duration", 0) * 1000);
        } catch (Exception e) {
            fail("play auth invalid");
            return;
        }
        prepare(source, duration);
    }

    private void fail(String message) {
        handler.post(() -> {
            state = PlayerState.Error;
            if (onErrorListener != null) {
                onErrorListener.onError(-1, 0, message);
            }
        });
    }

    @Override
    public void prepareAsync(AliyunVidSource source) {
        prepare(source, 0);
    }

    private void prepare(Object source, long duration) {
        handler.post(() -> {
            if (source == null) {
                fail("no source");
                return;
            }
            state = PlayerState.Prepared;
            position = 0;
            this.duration = duration;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    @Override
    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            play();
        }
    }

    private void play() {
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(duration - position, 0));
        }
    }

    private void complete() {
        position = duration;
        state = PlayerState.Completed;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    @Override
    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        position = getCurrentPosition();
        state = PlayerState.Stopped;
        handler.removeCallbacks(completion);
    }

    @Override
    public void replay() {
        position = 0;
        play();
        if (onRePlayListener != null) {
            onRePlayListener.onReplaySuccess();
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
    }

    @Override
    public void seekTo(int position) {
        this.position = position;
        if (state == PlayerState.Started) {
            play();
        }
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        long current = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(current, duration) : current;
    }
}
