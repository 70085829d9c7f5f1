/*
 * Wraps a video player library in a frame layout that shows a cover image, a play/pause button, a
 * loading spinner, a seek bar with time labels and fullscreen buttons. The first tap asks for
 * confirmation once, then fetches play credentials for the media id with a reactive request,
 * builds a source model from them and prepares the player with auto-play on. Later taps pause or
 * resume according to the player state. Player callbacks switch the controls between their
 * loading, playing, finished and failed looks. A nested handler drives a 100 ms seek-bar refresh
 * loop and a 3 s auto-hide of the controls. Leaving the window releases the player, and coming
 * back builds a new one.
 */
package com.bribemex.wcsc.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar

import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState
import com.bribemex.wcsc.R
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.media.aliyunplay.PlayAuthMediaSourceModel

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.view_video_player.view.*

import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.DurationFormatter
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.MediaSourceModel
import unnamed.MediaSourceType
import unnamed.RxUtils
import unnamed.ScreenUtils
import unnamed.SystemRepository
import unnamed.TimeUtil
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Every use of context as Activity below casts the view's context to set the keep-screen-on flag,
 * so the view must be inflated with an Activity context or those calls throw.
 */
class VideoPlayerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Null only after release(); onAttachedToWindow and updateCurrentDuration test for that null.
     */
    private var vodPlayer: IAliyunVodPlayer? = null
    /**
     * Set only when the confirmation is accepted and never reset, so the prompt appears at most
     * once for each view instance, even after an error or a re-attach.
     */
    private var isIgnoreWifiConfirm = false //是否已忽略wifi提示

    /**
     * Null means no source has been fetched yet, or it was cleared after an error, an unplayable
     * result or a rebuild of the player. playOrPauseVideo uses this to choose between fetching and
     * pausing or resuming, and the start, pause and stop methods do nothing while it is null.
     */
    private var mVideoSourceModel: MediaSourceModel? = null

    //终端切换成全屏回调
    private var onClickFullScreenListener: (() -> Unit)? = null

    /**
     * Set by initVideoInfo; prepareAndPlayVideo returns at once while it is empty.
     */
    private var mMediaId: String? = null

    // The pending play-auth request, disposed when the view leaves the window.
    private var playAuthDisposable: Disposable? = null

    //自定义handle
    private val mHandler: CustomHandler by lazy {
        CustomHandler(this)
    }

    /**
     * initView must run first, because it inflates the layout and initSurface reads sv_video from
     * it.
     */
    init {
        initView()
        initVodPlayer()
        initSurface()
    }

    private fun initView() {
        View.inflate(context, R.layout.view_video_player, this)

        iv_operateBtn.setOnClickListener {
            playOrPauseVideo()
        }

        sb_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for drags by the user and for the timer's own progress updates alike, so
                // the label follows both; progress is in whole seconds, for example 75 becomes
                // 75000 ms.
                tv_playTime.text = TimeUtil.mediaTimeFormat(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Cancels the pending auto-hide so the controls stay up while the user drags.
                mHandler.sendRemoveHideOperateContainerMessage()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (vodPlayer?.playerState == PlayerState.Started) {
                    iv_operateBtn.visibility = View.GONE
                    pb_loading.visibility = View.VISIBLE
                    mHandler.sendHideOperateContainerMessage()
                }
                // The refresh loop is stopped so it cannot move the thumb back before the seek
                // ends; the seek-complete listener restarts it.
                mHandler.removeAllMessage()
                // Seek bar units are seconds and the player takes milliseconds: progress 30 seeks
                // to 30000.
                vodPlayer?.seekTo(seekBar.progress * 1000)
            }
        })

        sv_video.setOnClickListener {
            // Taps on the video toggle the controls only while playing; in any other state the
            // controls keep whatever visibility they have.
            if (vodPlayer?.playerState == PlayerState.Started) {
                if (rl_operateContainer.visibility == View.VISIBLE) {
                    hideOperateContainer()
                } else {
                    showOperateContainer()
                }
            }
        }

        // Both fullscreen buttons run the same callback; the view itself does not change
        // orientation, and onFullscreenChange updates the icons afterwards.
        fl_fullScreenBtn.setOnClickListener {
            onClickFullScreenListener?.invoke()
        }

        fl_fullScreenBackBtn.setOnClickListener {
            onClickFullScreenListener?.invoke()
        }
    }

    private fun initSurface() {
        //surfaceView 添加 Holder 回调
        sv_video.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                vodPlayer?.surfaceChanged()
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                vodPlayer?.setDisplay(holder)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
    }

    private fun initVodPlayer() {
        val appContext = context.applicationContext
        // The application context is handed to the player, so the player never holds this view's
        // Activity.
        vodPlayer = AliyunVodPlayer(appContext)

        //设置SD卡的缓存路径
        val sdCardDir = Environment.getExternalStorageDirectory()
        val sdPath = sdCardDir.absolutePath + "/sdcard/Download/"

        vodPlayer?.disableNativeLog()
        vodPlayer?.setPlayingCache(false, sdPath, 60 * 60, 300L)
        vodPlayer?.setCirclePlay(false)
        //设置防盗链
        vodPlayer?.setReferer("http://aliyun.com")
        /**
         * 准备成功监听器
         */
        vodPlayer?.setOnPreparedListener {
            pb_loading.visibility = View.GONE
            // The seek bar counts whole seconds: a duration of 125400 ms gives a maximum of 125,
            // with the part-second dropped by integer division.
            sb_progress.max = (vodPlayer!!.duration / 1000).toInt()
            tv_totalTime.text = TimeUtil.mediaTimeFormat(vodPlayer?.duration ?: 0L)
            iv_picture.visibility = View.GONE
            iv_operateBtn.setImageResource(R.drawable.ic_video_pause)
            // Starts the 100 ms progress loop now that the duration and position are known.
            mHandler.startPlayMessage()
            val window = (context as Activity).window
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        /**
         * 播放出错监听器
         */
        vodPlayer?.setOnErrorListener { _, _, _ ->
            // The spinner gives way to the play button again, and the next tap fetches a new play
            // auth and prepares anew.
            mHandler.removeAllMessage()
            // With the model cleared, playOrPauseVideo takes its fetch branch, and the guard in
            // prepareAndPlayVideo lets the request run again.
            mVideoSourceModel = null
            pb_loading.visibility = View.GONE
            iv_operateBtn.setImageResource(R.drawable.ic_video_start)
            iv_operateBtn.visibility = View.VISIBLE
            ScreenUtils.showToast("播放失败，请重试")
        }

        /**
         * 播放完成监听器
         */
        vodPlayer?.setOnCompletionListener {
            mHandler.removeAllMessage()
            // The pending auto-hide is cancelled, so the replay button stays visible until tapped;
            // that tap reaches updateUiForState with the Completed state, which calls replay().
            mHandler.sendRemoveHideOperateContainerMessage()
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            iv_operateBtn.setImageResource(R.drawable.ic_video_replay)
            rl_operateContainer.visibility = View.GONE
            iv_operateBtn.visibility = View.VISIBLE
        }
        /**
         * 播放进度seek完成监听器
         */
        vodPlayer?.setOnSeekCompleteListener {
            iv_operateBtn.visibility = View.VISIBLE
            pb_loading.visibility = View.GONE
            // The 700 ms delay restarts the refresh loop only after the player has settled at the
            // new position.
            mHandler.startPlayMessage(700)
        }
        /**
         * 播放重播监听器
         */
        vodPlayer?.setOnRePlayListener {
            pb_loading.visibility = View.GONE
            // Restarts the refresh loop, which was stopped at completion.
            mHandler.startPlayMessage()
        }
    }

    fun hideOperateBtn() {
        iv_operateBtn.visibility = View.GONE
    }

    /**
     * 初始化概要信息
     * @param mediaId
     * @param videoCoverUrl
     */
    fun initVideoInfo(mediaId: String, videoCoverUrl: String?) {
        mMediaId = mediaId
        if (!TextUtils.isEmpty(videoCoverUrl)) {
            // The lambda loads whatever ImageLoader passes to it into the cover view with Glide;
            // nothing is loaded when the URL is null or empty.
            ImageLoader.loadImage(videoCoverUrl!!, {
                Glide.with(context)
                        .load(it)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(iv_picture)
            })
        }
    }

    fun playOrPauseVideo() {
        // With no model yet the tap leads to a fetch; otherwise it pauses when playing and resumes
        // or replays in every other state.
        if (null == mVideoSourceModel) {//还未加载，直接点击播放
            if (isIgnoreWifiConfirm) {
                prepareAndPlayVideo()
            } else {
                //弹出流量使用提示框
                DurationFormatter.confirm(
                        context!!,
                        {
                            isIgnoreWifiConfirm = true
                            prepareAndPlayVideo()
                        }, {
                    // Declining only shows the button again; the flag stays false, so the next tap
                    // asks again.
                    iv_operateBtn.visibility = View.VISIBLE
                }
                )
            }
        } else {
            val playerState = vodPlayer?.playerState
            if (playerState == PlayerState.Started) {
                iv_operateBtn.setImageResource(R.drawable.ic_video_start)
                mHandler.sendRemoveHideOperateContainerMessage()
                pausePlay()
            } else {
                if (isIgnoreWifiConfirm) {
                    // The state is read before the prompt, so the UI is updated for the state at
                    // tap time even if the user confirms later.
                    updateUiForState(playerState)
                } else {
                    //弹出流量使用提示框
                    DurationFormatter.confirm(
                            context!!,
                            {
                                isIgnoreWifiConfirm = true
                                updateUiForState(playerState)
                            }, {
                        iv_operateBtn.visibility = View.VISIBLE
                    }
                    )
                }
            }
        }
    }

    private fun updateUiForState(state: PlayerState?) {
        // The pause icon is set before startPlay, which may still show a message and return if the
        // model is not playable.
        iv_operateBtn.setImageResource(R.drawable.ic_video_pause)
        startPlay()
        when (state) {
            // From Idle or Completed the player must load again through auto-play or replay, so
            // the spinner replaces the button until a listener hides it.
            PlayerState.Idle,
            PlayerState.Completed -> {
                iv_operateBtn.visibility = View.GONE
                pb_loading.visibility = View.VISIBLE
            }
            PlayerState.Prepared -> {
                iv_operateBtn.visibility = View.GONE
            }
            else -> {
                // For the remaining states, such as Paused, playback resumes at once and the
                // controls are scheduled to hide after 3 s.
                mHandler.sendHideOperateContainerMessage()
            }
        }
    }

    private fun prepareAndPlayVideo() {
        // Without a media id there is nothing to fetch. A non-null model means the fetch has
        // already succeeded for a playable video, so at most one prepare runs per model.
        if (TextUtils.isEmpty(mMediaId) || null != mVideoSourceModel) {
            return
        }
        iv_operateBtn.visibility = View.GONE
        pb_loading.visibility = View.VISIBLE

        // The disposable is kept so the request can be cancelled when the view finally leaves the
        // window.
        playAuthDisposable = SystemRepository.getPlayAuth(mMediaId!!)
                .compose(RxUtils.schedulersIoMain())
                .subscribeBy(onNext = {
                    mVideoSourceModel = PlayAuthMediaSourceModel(mMediaId!!, it)
                    if (mVideoSourceModel!!.sourceType != MediaSourceType.TYPE_ERROR_NOT_PLAY) {
                        // Auto-play makes playback start as soon as the prepare finishes, so the
                        // prepared listener only has to update the UI.
                        vodPlayer?.setAutoPlay(true)
                        // The source type chooses which source the prepare uses; any type not
                        // listed falls back to the local source, as TYPE_URL does.
                        when (mVideoSourceModel!!.sourceType) {
                            MediaSourceType.TYPE_URL -> {
                                vodPlayer?.prepareAsync(mVideoSourceModel!!.localSource)
                            }
                            MediaSourceType.TYPE_STS -> {
                                vodPlayer?.prepareAsync(mVideoSourceModel!!.vidStsSource)
                            }
                            MediaSourceType.TYPE_AUTH -> {
                                vodPlayer?.prepareAsync(mVideoSourceModel!!.playAuthSource)
                            }
                            MediaSourceType.TYPE_MPS -> {
                                vodPlayer?.prepareAsync(mVideoSourceModel!!.vidMpsSource)
                            }
                            else -> {
                                vodPlayer?.prepareAsync(mVideoSourceModel!!.localSource)
                            }
                        }
                    } else {
                        // Not playable: the play button comes back, and the next tap fetches anew.
                        mVideoSourceModel = null
                        pb_loading.visibility = View.GONE
                        iv_operateBtn.visibility = View.VISIBLE
                        ScreenUtils.showToast("该视频暂不支持播放")
                    }
                }, onError = {
                    iv_operateBtn.visibility = View.VISIBLE
                    pb_loading.visibility = View.GONE
                    ScreenUtils.showToast(
                            (it as? ApiResultFailException)?.message
                                    ?: "播放失败，请重试"
                    )
                })
    }

    fun setOnClickFullScreenListener(onClickFullScreenListener: () -> Unit) {
        this.onClickFullScreenListener = onClickFullScreenListener
    }

    fun onPause() {
        // Does nothing while no model exists, yet the start icon and controls are still shown.
        pausePlay()
        iv_operateBtn.setImageResource(R.drawable.ic_video_start)
        // Passing false keeps the controls visible without an auto-hide while the host is paused.
        showOperateContainer(false)
    }

    fun onResume() {
    }

    /**
     * 开始播放
     */
    private fun startPlay() {

        if (null == mVideoSourceModel) {
            ScreenUtils.showToast("视频未预加载")
            return
        }
        if (mVideoSourceModel!!.sourceType == MediaSourceType.TYPE_ERROR_NOT_PLAY) {
            ScreenUtils.showToast("该视频暂不支持播放")
            return
        }
        vodPlayer?.let { player ->
            when (player.playerState) {
                IAliyunVodPlayer.PlayerState.Prepared,
                IAliyunVodPlayer.PlayerState.Paused -> player.start()
                IAliyunVodPlayer.PlayerState.Completed,
                IAliyunVodPlayer.PlayerState.Stopped -> player.replay()
                else -> player.setAutoPlay(true)
            }
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Each call starts one more self-repeating refresh chain; all chains share one message
            // code, so removeAllMessage ends them together.
            mHandler.startPlayMessage()
        }
    }


    /**
     * 暂停播放
     */
    private fun pausePlay() {
        if (null == mVideoSourceModel) {
            return
        }
        // Stops the refresh loop so the seek bar stays still while paused.
        mHandler.removeAllMessage()
        vodPlayer?.pause()
        (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 停止播放
     */
    private fun stopPlay() {
        if (null == mVideoSourceModel) {
            return
        }
        mHandler.removeAllMessage()
        vodPlayer?.let { player ->
            if (!vodPlayer!!.isPlaying) {
                return
            }
            release()
            player.stop()
        }

    }

    /**
     * 释放视频资源
     */
    private fun release() {
        // Clears both progress and hide messages before the player is torn down.
        mHandler.stopPlayMessage()
        vodPlayer?.stop()
        vodPlayer?.release()
        vodPlayer?.setSurface(null)
        // Null marks the player as released; onAttachedToWindow checks it to build a new one.
        vodPlayer = null
        (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 显示控制按钮容器
     */
    private fun showOperateContainer(isAutoHide: Boolean = true) {
        // The controls hide on their own after 3 s unless isAutoHide is false.
        iv_operateBtn.visibility = View.VISIBLE
        rl_operateContainer.visibility = View.VISIBLE
        if (isAutoHide) {
            mHandler.sendHideOperateContainerMessage()
        }
    }

    /**
     * 隐藏控制按钮容器
     */
    private fun hideOperateContainer() {
        iv_operateBtn.visibility = View.GONE
        rl_operateContainer.visibility = View.GONE
    }

    private fun updateCurrentDuration() {
        if (vodPlayer == null) {
            return
        }
        // Leaves the thumb alone while the user holds it, so a drag is not overwritten; the
        // position is shown in whole seconds, so 61999 ms shows as 61.
        if (!sb_progress.isPressed) {
            sb_progress.progress = (vodPlayer!!.currentPosition / 1000).toInt()
        }
    }

    private fun formatCurrentTime(): String {
        return TimeUtil.mediaTimeFormat(vodPlayer?.currentPosition ?: 0)
    }

    private fun formatTotalTime(): String {
        return TimeUtil.mediaTimeFormat(vodPlayer?.duration ?: 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is released when the view leaves the window, and the handler queue is cleared
        // first.
        // A view that is only moved (attached again at once, as when going fullscreen) keeps it,
        // and its pending play-auth request.
        mHandler.post { if (!isAttachedToWindow) { playAuthDisposable?.dispose(); release() } }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view whose player was released starts over with a new one when it comes back.
        if (vodPlayer == null) {
            initVodPlayer()
            // Clearing the model makes the next tap fetch again for the new player;
            // isIgnoreWifiConfirm is kept, so no second prompt appears.
            mVideoSourceModel = null
            iv_picture.visibility = View.VISIBLE
            pb_loading.visibility = View.GONE
            iv_operateBtn.setImageResource(R.drawable.ic_video_start)
            iv_operateBtn.visibility = View.VISIBLE
        }
    }

    fun onFullscreenChange() {
        val configuration = resources.configuration
        // The check reads the orientation of the current configuration: portrait shows the back
        // button and the alternate icon, and every other orientation hides the back button.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            iv_fullScreenIcon.setImageResource(R.drawable.ic_video_un_full_screen)
            fl_fullScreenBackBtn.visibility = View.VISIBLE
        } else {
            iv_fullScreenIcon.setImageResource(R.drawable.ic_video_full_screen)
            fl_fullScreenBackBtn.visibility = View.GONE
        }
    }

    fun setVideoContainerPadding(paddingLength: Int) {
        // The same padding, in pixels, is applied to all four sides.
        fl_videoContainer.setPadding(paddingLength, paddingLength, paddingLength, paddingLength)
    }

    private class CustomHandler(private val videoPlayerView: VideoPlayerView) : Handler() {

        /**
         * The handler reaches the view through this reference, and handleMessage does nothing once
         * get() returns null.
         */
        private val viewRef: WeakReference<VideoPlayerView> by lazy {
            WeakReference(videoPlayerView)
        }

        companion object {
            private const val HANDLER_WHAT_PLAY = 0x65
            private const val HANDLER_WHAT_HIDE_OPERATE_CONTAINER = 0x66
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            viewRef.get()?.let { playerView ->
                when (msg.what) {
                    HANDLER_WHAT_PLAY -> {
                        // A refresh message re-posts itself every 100 ms until removeAllMessage or
                        // stopPlayMessage removes it.
                        playerView.updateCurrentDuration()
                        sendEmptyMessageDelayed(HANDLER_WHAT_PLAY, 100)
                    }
                    HANDLER_WHAT_HIDE_OPERATE_CONTAINER -> {
                        // The hide message runs once and does not repeat.
                        playerView.hideOperateContainer()
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * 开始进度条线程
         */
        fun startPlayMessage(delay: Long = 0) {
            // A delay of 0 or less posts the first refresh at once.
            if (delay > 0) {
                sendEmptyMessageDelayed(HANDLER_WHAT_PLAY, delay)
            } else {
                sendEmptyMessage(HANDLER_WHAT_PLAY)
            }
        }

        /**
         * 清空视频播放进度消息
         */
        fun removeAllMessage() {
            removeMessages(HANDLER_WHAT_PLAY)
        }

        /**
         * Only cancels a pending hide and sends nothing.
         */
        fun sendRemoveHideOperateContainerMessage() {
            removeMessages(HANDLER_WHAT_HIDE_OPERATE_CONTAINER)
        }

        fun sendHideOperateContainerMessage() {
            // Any earlier hide is cancelled first, so only one is ever pending and each call
            // restarts the 3 s: a tap at 0 s followed by a seek at 2 s hides the controls at 5 s.
            sendRemoveHideOperateContainerMessage()
            sendEmptyMessageDelayed(HANDLER_WHAT_HIDE_OPERATE_CONTAINER, 3000)
        }

        // 结束进度条线程
        fun stopPlayMessage() {
            // Clears both message kinds, so no refresh or hide runs after release.
            removeAllMessage()
            sendRemoveHideOperateContainerMessage()
        }
    }


}
