package com.bribemex.wcsc.media

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState
import com.bribemex.wcsc.base.event.AudioStateChangeEvent
import com.bribemex.wcsc.base.menum.AudioStateEnum
import org.greenrobot.eventbus.EventBus
import unnamed.AudioFloatingViewHelper
import unnamed.MediaSourceModel
import unnamed.MediaSourceType
import unnamed.ScreenUtils
import java.io.Serializable

/**
 * 音频播放服务：plays one media source at a time through the Aliyun VOD player, in the
 * background. Views bind to it ([AudioBinder]) for state, position and control; the floating
 * player controls it through the companion's play / pause / stop. Every state change is posted as
 * [AudioStateChangeEvent], and the floating player is shown over each screen while audio is loaded.
 */
class AudioPlayerService : Service() {

    interface OnAudioListener {
        /** The total duration in ms, once the source is prepared. */
        fun onAudioTotalDuration(totalDuration: Long)

        /** The playing position and total duration in ms, every half second while playing. */
        fun onAudioProgressChange(currentDuration: Long, totalDuration: Long)

        fun onAudioStateChange(state: AudioStateEnum)
    }

    inner class AudioBinder : Binder() {
        fun getAudioState(): AudioStateEnum = audioState

        /** Seeks to ms; SEEK_COMPLETE follows. */
        fun seekTo(ms: Int) = vodPlayer.seekTo(ms)

        fun pause() = this@AudioPlayerService.pause()

        fun play() = this@AudioPlayerService.play()

        fun getTotalDuration(): Long = vodPlayer.duration

        fun getCurrentPosition(): Long = vodPlayer.currentPosition

        /** Adds the listener and tells it the duration and state it missed, if any. */
        fun addOnAudioListener(listener: OnAudioListener) {
            audioListeners.add(listener)
            if (audioState != AudioStateEnum.IDLE) {
                listener.onAudioTotalDuration(vodPlayer.duration)
                listener.onAudioStateChange(audioState)
            }
        }

        fun removeOnAudioListener(listener: OnAudioListener) {
            audioListeners.remove(listener)
        }
    }

    private val audioBinder = AudioBinder()
    private val audioListeners = mutableListOf<OnAudioListener>()
    private var audioState = AudioStateEnum.IDLE
    private val handler = Handler(Looper.getMainLooper())

    private val progressTask = object : Runnable {
        override fun run() {
            audioListeners.toList().forEach { it.onAudioProgressChange(vodPlayer.currentPosition, vodPlayer.duration) }
            handler.postDelayed(this, 500)
        }
    }

    private val vodPlayer: AliyunVodPlayer by lazy {
        AliyunVodPlayer(applicationContext).apply {
            disableNativeLog()
            setCirclePlay(false)
            setReferer("http://aliyun.com")
            setOnPreparedListener {
                audioListeners.toList().forEach { it.onAudioTotalDuration(duration) }
                start()
                setAudioState(AudioStateEnum.START)
            }
            setOnCompletionListener { setAudioState(AudioStateEnum.COMPLETION) }
            setOnSeekCompleteListener { setAudioState(AudioStateEnum.SEEK_COMPLETE) }
            setOnErrorListener { _, _, _ ->
                ScreenUtils.showToast("播放失败，请重试")
                stop()
            }
        }
    }

    /** Shows the floating player over every screen that comes up while audio is loaded. */
    private val floatingViewCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (AudioFloatingViewHelper.INSTANCE.isShowing()) {
                AudioFloatingViewHelper.INSTANCE.show(activity)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun onCreate() {
        super.onCreate()
        application.registerActivityLifecycleCallbacks(floatingViewCallbacks)
    }

    override fun onBind(intent: Intent?): IBinder = audioBinder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PLAY -> play()
            ACTION_PAUSE -> pause()
            ACTION_STOP -> stop()
            else -> (intent?.getSerializableExtra(INTENT_KEY_MEDIA_SOURCE) as? MediaSourceModel)?.let { prepare(it) }
        }
        return START_NOT_STICKY
    }

    /** Drops what was playing and prepares the source; playback starts once it is prepared. */
    private fun prepare(source: MediaSourceModel) {
        vodPlayer.stop()
        setAudioState(AudioStateEnum.IDLE)
        when (source.sourceType) {
            MediaSourceType.TYPE_STS -> vodPlayer.prepareAsync(source.vidStsSource)
            MediaSourceType.TYPE_URL -> vodPlayer.prepareAsync(source.localSource)
            MediaSourceType.TYPE_MPS -> vodPlayer.prepareAsync(source.vidMpsSource)
            MediaSourceType.TYPE_AUTH -> vodPlayer.prepareAsync(source.playAuthSource)
            else -> {
                ScreenUtils.showToast("该音频暂不支持播放")
                stop()
            }
        }
    }

    /** Resumes after a pause, or plays again from the start after completion. */
    private fun play() {
        when (vodPlayer.playerState) {
            PlayerState.Prepared, PlayerState.Paused -> vodPlayer.start()
            PlayerState.Completed, PlayerState.Stopped -> vodPlayer.replay()
            else -> return
        }
        setAudioState(AudioStateEnum.START)
    }

    private fun pause() {
        if (audioState == AudioStateEnum.START) {
            vodPlayer.pause()
            setAudioState(AudioStateEnum.PAUSE)
        }
    }

    /** Ends playback and the service; the floating player closes. */
    private fun stop() {
        vodPlayer.stop()
        setAudioState(AudioStateEnum.STOP)
        stopSelf()
    }

    /**
     * SEEK_COMPLETE is only told: the state stays what it was (START or PAUSE). Listeners hear of
     * every change first, then the event is posted.
     */
    private fun setAudioState(state: AudioStateEnum) {
        if (state != AudioStateEnum.SEEK_COMPLETE) {
            audioState = state
        }
        handler.removeCallbacks(progressTask)
        if (audioState == AudioStateEnum.START) {
            AudioFloatingViewHelper.INSTANCE.startPlaying()
            handler.post(progressTask)
        } else {
            AudioFloatingViewHelper.INSTANCE.stopPlaying()
        }
        if (state == AudioStateEnum.STOP) {
            AudioFloatingViewHelper.INSTANCE.close()
        }
        audioListeners.toList().forEach { it.onAudioStateChange(state) }
        EventBus.getDefault().post(AudioStateChangeEvent(state))
    }

    override fun onDestroy() {
        if (audioState != AudioStateEnum.STOP) {
            vodPlayer.stop()
            setAudioState(AudioStateEnum.STOP)
        }
        handler.removeCallbacks(progressTask)
        vodPlayer.release()
        application.unregisterActivityLifecycleCallbacks(floatingViewCallbacks)
        super.onDestroy()
    }

    companion object {
        private const val ACTION_PLAY = "com.bribemex.wcsc.media.action.PLAY"
        private const val ACTION_PAUSE = "com.bribemex.wcsc.media.action.PAUSE"
        private const val ACTION_STOP = "com.bribemex.wcsc.media.action.STOP"
        private const val INTENT_KEY_MEDIA_SOURCE = "intent_key_media_source"

        /**
         * Plays the source (a [com.bribemex.wcsc.media.aliyunplay.PlayAuthMediaSourceModel]) in
         * the service, in place of what was playing, and shows the floating player.
         */
        fun start(activity: Activity, mediaSource: MediaSourceModel) {
            activity.startService(Intent(activity, AudioPlayerService::class.java)
                    .putExtra(INTENT_KEY_MEDIA_SOURCE, mediaSource as Serializable))
            AudioFloatingViewHelper.INSTANCE.show(activity)
        }

        /** [start], and binds the connection to the service. */
        fun startPlayService(activity: Activity, mediaSource: MediaSourceModel, connection: ServiceConnection) {
            start(activity, mediaSource)
            bindPlayService(activity, connection)
        }

        fun bindPlayService(activity: Activity, connection: ServiceConnection) {
            activity.bindService(Intent(activity, AudioPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
        }

        fun unbindPlayService(activity: Activity, connection: ServiceConnection) {
            activity.unbindService(connection)
        }

        fun play(context: Context) = command(context, ACTION_PLAY)

        fun pause(context: Context) = command(context, ACTION_PAUSE)

        /** Stops playback and ends the service. */
        fun stop(context: Context) = command(context, ACTION_STOP)

        /** Runs the service, or ends it with whatever plays (the app's exit). */
        fun setRunning(context: Context, isRunning: Boolean) {
            val intent = Intent(context, AudioPlayerService::class.java)
            if (isRunning) context.startService(intent) else context.stopService(intent)
        }

        private fun command(context: Context, action: String) {
            context.startService(Intent(context, AudioPlayerService::class.java).setAction(action))
        }
    }
}
