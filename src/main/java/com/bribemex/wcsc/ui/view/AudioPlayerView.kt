/*
 * An audio player widget plays one media item. It fetches a play auth, then starts and binds a
 * playback service, and shows that service's state on a button, a seek bar and two time labels.
 * initAudioInfo must be called first to set the media id, since clicks do nothing without it. A
 * click goes through handleAudioClick, which fetches a play auth while no binder exists;
 * playOrPauseAudio then starts the service, and later clicks only toggle it through the binder.
 * The service reports back through the OnAudioListener callbacks, where STOP drops the binding and
 * resets the view; detaching disposes the pending request and unbinds.
 */
package com.bribemex.wcsc.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.menum.AudioStateEnum
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.media.AudioPlayerService
import com.bribemex.wcsc.media.aliyunplay.PlayAuthMediaSourceModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.view_audio_player.view.*
import org.greenrobot.eventbus.EventBus
import unnamed.AudioFloatingViewHelper
import unnamed.DurationFormatter
import com.bribemex.wcsc.base.event.AudioContentChangeEvent
import unnamed.RxUtils
import unnamed.ScreenUtils
import unnamed.SystemRepository
import unnamed.TimeUtil

/**
 * The seek bar works in whole seconds, while the service, the callbacks and
 * TimeUtil.mediaTimeFormat work in milliseconds.
 */
class AudioPlayerView(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), AudioPlayerService.OnAudioListener {

    /**
     * Set by initAudioInfo; while it is null or empty, clicks on the play button are ignored.
     */
    private var mMediaId: String? = null
    /**
     * Filled by requestPlayAuth and unwrapped with !! when playOrPauseAudio starts the service, so
     * it must be set before that call.
     */
    private var mPlayAuth: String? = null
    /**
     * Non-null only while bound; whether it is null decides if a click fetches a new play auth or
     * toggles playback.
     */
    private var audioBinder: AudioPlayerService.AudioBinder? = null
    /**
     * Kept so the same connection can be unbound on STOP, on detach, or before initAudioInfo binds
     * again.
     */
    private var audioServiceConnection: ServiceConnection? = null
    private var resourceCoverUrl: String? = null
    /**
     * Posted with resourceCoverUrl in AudioContentChangeEvent, and compared with the floating
     * player's current resource id in initAudioInfo.
     */
    private var resourceID: Int? = null
    // The pending play-auth request, disposed when the view leaves the window.
    private var playAuthDisposable: Disposable? = null

    /**
     * Set once the confirmation callback has run, so later plays and the floating-player path skip
     * the prompt.
     */
    private var isIgnoreWifiConfirm: Boolean = false

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_audio_player, this)
        //播放按钮
        iv_operateBtn.setOnClickListener {
            handleAudioClick()
        }
        // Seeking stays off until the service reports START.
        sb_progress.isEnabled = false
        sb_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (audioBinder != null) {
                    tv_playTime.text = TimeUtil.mediaTimeFormat(progress.toLong().times(1000))
                }
            }

            // Loading is shown only while playing, and SEEK_COMPLETE hides it again; progress 42
            // seeks to 42000 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (audioBinder?.getAudioState() == AudioStateEnum.START) {
                    fl_loadingContainer.isVisible = true
                }
                audioBinder?.seekTo(seekBar.progress.times(1000))
            }
        })
    }

    /**
     * Clicks are ignored while the loading overlay is shown, so a second tap cannot start a second
     * request or service. With no binder a play auth is fetched, behind the network prompt unless
     * it was accepted before; with a binder, playback is toggled.
     */
    private fun handleAudioClick() {
        if (TextUtils.isEmpty(mMediaId)) return
        if (fl_loadingContainer.isGone) {
            if (audioBinder == null) {
                if (isIgnoreWifiConfirm) {
                    requestPlayAuth()
                } else {
                    DurationFormatter.showNetworkConfirm(context) {
                        isIgnoreWifiConfirm = true
                        requestPlayAuth()
                    }
                }
            } else {
                playOrPauseAudio()
            }
        }
    }

    /**
     *  [API]获取播放凭证
     */
    private fun requestPlayAuth() {
        // The overlay stays until START, SEEK_COMPLETE, STOP or the error handler hides it.
        fl_loadingContainer.isVisible = true
        // Only ApiResultFailException messages are shown as they are, and other errors get the
        // generic retry text. On success the auth is stored before playOrPauseAudio, which reads
        // it.
        playAuthDisposable = SystemRepository
                .getPlayAuth(mMediaId!!)
                .compose(RxUtils.schedulersIoMain())
                .subscribeBy(
                        onError = { e ->
                            fl_loadingContainer.isGone = true
                            val message = (e as? ApiResultFailException)?.message ?: "播放失败，请重试"
                            ScreenUtils.showToast(message)
                        },
                        onNext = { playAuth ->
                            mPlayAuth = playAuth
                            playOrPauseAudio()
                            EventBus.getDefault().post(AudioContentChangeEvent(resourceCoverUrl, resourceID))
                        }
                )
    }

    /**
     * Without a binder, this starts the service with the media id and play auth through a new
     * connection. With a binder, it pauses while playing and otherwise resumes, after disabling
     * seeking and showing loading if playback had completed.
     */
    private fun playOrPauseAudio() {
        if (audioBinder == null) {
            this.audioServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                    // From here on, clicks toggle playback instead of fetching a new play auth.
                    audioBinder = service as AudioPlayerService.AudioBinder
                    audioBinder!!.addOnAudioListener(this@AudioPlayerView)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            AudioPlayerService.startPlayService(context as Activity, PlayAuthMediaSourceModel(mMediaId!!, mPlayAuth!!), audioServiceConnection!!)
        } else {
            audioBinder!!.also { service ->
                if (service.getAudioState() == AudioStateEnum.START) {
                    service.pause()
                } else {
                    if (service.getAudioState() == AudioStateEnum.COMPLETION) {
                        sb_progress.isEnabled = false
                        fl_loadingContainer.isVisible = true
                    }
                    if (isIgnoreWifiConfirm) {
                        service.play()
                    } else {
                        DurationFormatter.showNetworkConfirm(context) {
                            isIgnoreWifiConfirm = true
                            service.play()
                        }
                    }
                }
            }
        }
    }

    /**********************************API对外暴露*********************************************/
    /**
     * 初始化音频view配置项，默认不自动播放
     */
    @SuppressLint("SetTextI18n")
    fun initAudioInfo(//对外API
            mediaId: String,
            resourceID: Int,
            defaultTotalTime: Long,
            resourceCoverUrl: String?,
            isAutoPlay: Boolean = false
    ) {
        this.mMediaId = mediaId
        this.resourceID = resourceID
        this.resourceCoverUrl = resourceCoverUrl
        //先使用传递过来的时间
        if (defaultTotalTime > 0) {
            onAudioTotalDuration(defaultTotalTime)
        }
        //处理音频view状态
        if (AudioFloatingViewHelper.INSTANCE.isShowing() && AudioFloatingViewHelper.INSTANCE.getCurResourceId() == this.resourceID) {
            isIgnoreWifiConfirm = true
            // A second call lets go of the first call's binding before binding again.
            audioBinder?.removeOnAudioListener(this)
            audioServiceConnection?.let { AudioPlayerService.unbindPlayService(context as Activity, it) }
            this.audioServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                    // The UI copies the service's state, total duration and position (90500 ms
                    // becomes progress 90) before it registers for further changes.
                    audioBinder = service as AudioPlayerService.AudioBinder
                    onAudioStateChange(audioBinder!!.getAudioState())
                    onAudioTotalDuration(audioBinder!!.getTotalDuration())
                    sb_progress.progress = audioBinder!!.getCurrentPosition().div(1000).toInt()
                    audioBinder!!.addOnAudioListener(this@AudioPlayerView)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            AudioPlayerService.bindPlayService(context as Activity, audioServiceConnection!!)
        } else if (isAutoPlay) {
            // Auto-play uses the click path, so it is skipped if mMediaId is empty or loading is
            // shown.
            iv_operateBtn.performClick()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onAudioTotalDuration(totalDuration: Long) {
        // Truncates to whole seconds: 185999 ms gives a max of 185.
        sb_progress.max = totalDuration.div(1000).toInt()
        tv_totalTime.text = TimeUtil.mediaTimeFormat(totalDuration)
    }

    override fun onAudioProgressChange(currentDuration: Long, totalDuration: Long) {
        // Skipped while the bar is pressed, so a drag isn't overwritten, and whenever the state is
        // not START.
        if (totalDuration > 0) {
            if (!sb_progress.isPressed) {//Ignore if in drag
                if (audioBinder?.getAudioState() == AudioStateEnum.START) {
                    sb_progress.progress = currentDuration.div(1000).toInt()
                }
            }
        }
    }

    override fun onAudioStateChange(state: AudioStateEnum) {
        when (state) {
            AudioStateEnum.START -> {
                sb_progress.isEnabled = true
                fl_loadingContainer.isGone = true
                iv_operateBtn.setImageResource(R.drawable.ic_audio_pause)
            }
            AudioStateEnum.PAUSE -> {
                iv_operateBtn.setImageResource(R.drawable.ic_audio_play)
            }
            AudioStateEnum.STOP -> {
                // STOP releases the binder and connection, so the next click fetches a new play
                // auth, then reuses the COMPLETION reset below.
                audioBinder?.removeOnAudioListener(this)
                audioServiceConnection?.let { AudioPlayerService.unbindPlayService(context as Activity, it) }
                fl_loadingContainer.isGone = true
                audioBinder = null
                audioServiceConnection = null
                onAudioStateChange(AudioStateEnum.COMPLETION)
            }
            AudioStateEnum.COMPLETION -> {
                // Only the elapsed label, the button and the bar are reset; the total time label
                // keeps its value.
                tv_playTime.text = "00:00"
                iv_operateBtn.setImageResource(R.drawable.ic_audio_play)
                sb_progress.progress = 0
            }
            AudioStateEnum.SEEK_COMPLETE -> {
                fl_loadingContainer.isGone = true
            }
            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing first keeps a late play auth from starting the service after the view has left
        // the window.
        playAuthDisposable?.dispose()
        run {
            if (audioServiceConnection != null) {
                AudioPlayerService.unbindPlayService(context as Activity, audioServiceConnection!!)
            }
            if (audioBinder != null) {
                audioBinder!!.removeOnAudioListener(this)
            }
        }
        super.onDetachedFromWindow()
    }
}
