// Stand-in for the Aliyun VOD player SDK 3.x (not served by any registry). No media can be decoded
// on this host: this player goes through the states a real one does, on the main thread, and
// reports a playing position that follows the clock from start() on. Its sources carry no media,
// so the duration is unknown (0).
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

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

    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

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
        prepare(source);
    }

    @Override
    public void prepareAsync(AliyunVidSts source) {
        prepare(source);
    }

    @Override
    public void prepareAsync(AliyunPlayAuth source) {
        prepare(source);
    }

    @Override
    public void prepareAsync(AliyunVidSource source) {
        prepare(source);
    }

    private void prepare(Object source) {
        handler.post(() -> {
            if (source == null) {
                state = PlayerState.Error;
                if (onErrorListener != null) {
                    onErrorListener.onError(-1, 0, "no source");
                }
                return;
            }
            state = PlayerState.Prepared;
            position = 0;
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
    }

    @Override
    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
        }
    }

    @Override
    public void stop() {
        position = getCurrentPosition();
        state = PlayerState.Stopped;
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
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        return position + SystemClock.uptimeMillis() - startedAt;
    }
}
