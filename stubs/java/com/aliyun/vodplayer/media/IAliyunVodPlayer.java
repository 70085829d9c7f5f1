// Stand-in for the Aliyun VOD player SDK 3.x (not served by any registry): the player interface
// with the states and listeners the app uses.
package com.aliyun.vodplayer.media;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String message);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    PlayerState getPlayerState();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnRePlayListener(OnRePlayListener listener);

    void disableNativeLog();

    void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize);

    void setCirclePlay(boolean circlePlay);

    void setReferer(String referer);

    void setAutoPlay(boolean autoPlay);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void surfaceChanged();

    void prepareAsync(AliyunLocalSource source);

    void prepareAsync(AliyunVidSts source);

    void prepareAsync(AliyunPlayAuth source);

    void prepareAsync(AliyunVidSource source);

    void start();

    void pause();

    void stop();

    void replay();

    void release();

    void seekTo(int position);

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();
}
