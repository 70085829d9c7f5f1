/*
 * Shows one course item: a WebView loads the given page with a session cookie, and above it sits a
 * video player, an audio player, or a chooser between both, picked from the CourseInfo passed in.
 * newInstance packs the inputs into the fragment arguments, getFragmentView reads them back into
 * fields, and initViews and refCourse then use those fields. Video full screen is toggled by
 * rotating the activity, resizing the player and hiding the WebView, with VideoFullScreenEvent
 * posted on EventBus. HTML5 custom views go through CustomWebChromeClient, which posts
 * CustomViewEvent. A back press first leaves landscape; otherwise it sets exitFlag so onPause
 * blanks the WebView.
 */
package com.bribemex.wcsc.ui.fragment

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.CourseInfo
import com.bribemex.wcsc.ui.activity.H5Activity
import com.bribemex.wcsc.ui.base.WcscBaseFragment

import kotlinx.android.synthetic.main.fragment_content_h5.*

import unnamed.CustomViewEvent
import unnamed.ImageSizes
import unnamed.ScreenUtils
import unnamed.UserInfoHelper
import unnamed.VideoFullScreenEvent
import org.greenrobot.eventbus.EventBus
import unnamed.getMDimension

class ContentH5Fragment : WcscBaseFragment() {

    /**
     * Returns the flag read from the arguments; it stays false until getFragmentView has run.
     */
    override fun isPrimaryFragment(): Boolean {
        return isPrimary
    }

    companion object {

        private const val INTENT_KEY_URL = "intent_key_url"
        private const val INTENT_KEY_COURSE_INFO = "intent_key_course_info"
        private const val INTENT_KEY_RESOURCE_ID = "intent_key_resource_id"
        private const val INTENT_KEY_RESOURCE_COVER_URL = "intent_key_resource_cover_url"
        private const val INTENT_KEY_IS_PRIMARY_FRAGMENT = "intent_key_is_primary_fragment"

        /**
         * When isPrimaryFragment is null the key is left out, and getBoolean later falls back to
         * false.
         */
        fun newInstance(
            url: String,
            resourceID: Int,
            resourceCoverUrl: String,
            course: CourseInfo? = null,
            isPrimaryFragment: Boolean? = false
        ): ContentH5Fragment {
            return ContentH5Fragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(INTENT_KEY_URL, url)
                        putInt(INTENT_KEY_RESOURCE_ID, resourceID)
                        putString(INTENT_KEY_RESOURCE_COVER_URL, resourceCoverUrl)
                        // course may be null; getParcelable then gives null and refCourse does
                        // nothing.
                        putParcelable(INTENT_KEY_COURSE_INFO, course)
                        isPrimaryFragment?.let { putBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT, it) }
                    }
                }
        }
    }

    /**
     * Set by either back handler; onPause then loads about:blank so the page stops once the user
     * leaves.
     */
    private var exitFlag = false
    private lateinit var mUrl: String
    private var resourceId: Int = -1
    private lateinit var mResourceCoverUrl: String
    private var courseInfo: CourseInfo? = null
    private var isPrimary = false

    override fun getFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // arguments!! throws if the fragment was built without arguments, so instances should come
        // from newInstance.
        mUrl = arguments!!.getString(INTENT_KEY_URL)
        resourceId = arguments!!.getInt(INTENT_KEY_RESOURCE_ID)
        mResourceCoverUrl = arguments!!.getString(INTENT_KEY_RESOURCE_COVER_URL)
        courseInfo = arguments!!.getParcelable(INTENT_KEY_COURSE_INFO)
        isPrimary = arguments!!.getBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT)
        return inflater.inflate(R.layout.fragment_content_h5, container, false)
    }

    override fun initViews() {

        cv_webView.setReadCache(false)

        // Runs before the page load so the player views have their final visibility and placement
        // first.
        refCourse()

        val cookieManager = CookieManager.getInstance()
        // A missing token still sets the cookie name, with an empty value; the cookie is set
        // before loadUrl so the first request carries it.
        val cookie = UserInfoHelper.getAppToken().let { if (TextUtils.isEmpty(it)) "" else it }
        cookieManager.setCookie(mUrl, "CPOCARSESSIONID=$cookie")

        // The height comes from the lazy mVideoHeight; assigning layoutParams back makes the view
        // apply the change.
        cv_videoPlayer
            .layoutParams
            .apply {
                height = mVideoHeight
            }
            .run {
                cv_videoPlayer.layoutParams = this
            }


        cv_webView.apply {
            webChromeClient = CustomWebChromeClient()
            webViewClient = object : WebViewClient() {

                // Every link the page navigates to opens in H5Activity, and returning true keeps
                // this WebView on the current page; context!! throws if the fragment is detached.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    H5Activity.start(this@ContentH5Fragment.context!!, url)
                    return true
                }

                // This overload is also called for failed subresources, so any failed request
                // switches to the error view.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    cv_loadingView.showError()
                }
            }
        }

        // Reloads the page and then hides the loading view.
        cv_loadingView.setOnClickReloadListener {
            cv_webView.reload()
            cv_loadingView.hideLoading()
        }

        cv_webView.loadUrl(mUrl)

    }

    private fun refCourse() {

        courseInfo?.let { course ->
            val audioUrl = course.audioUrl
            val videoUrl = course.videoUrl

            val audioMediaDuration = course.audioMediaDuration
            // The string is parsed as a float, cut to whole units and multiplied by 1000, so
            // "12.7" gives 12000; empty or unparsable text gives 0.
            val duration = try {
                if (TextUtils.isEmpty(audioMediaDuration)) 0L else audioMediaDuration!!.toFloat().toLong() * 1000
            } catch (e: Exception) {
                0L
            }



            // Both URLs: video shown with its buttons hidden, plus a chooser showing both sizes.
            // Only video: plain player with full screen. Only audio: audio player. Neither:
            // nothing is shown, yet the listeners below are still attached.
            if (!TextUtils.isEmpty(audioUrl) && !TextUtils.isEmpty(videoUrl)) {
                cv_videoPlayer.visibility = View.VISIBLE
                cv_videoPlayer.initVideoInfo(videoUrl!!, course.videoCoverUrl)
                cv_videoPlayer.hideOperateBtn()
                ll_selectMediaContainer.visibility = View.VISIBLE
                iv_selectAudioSize.text =
                    ScreenUtils.formatSize(course.audioMediaSize ?: 0L)
                iv_selectVideoSize.text =
                    ScreenUtils.formatSize(course.videoMediaSize ?: 0L)
            } else if (!TextUtils.isEmpty(videoUrl)) {
                cv_videoPlayer.visibility = View.VISIBLE
                cv_videoPlayer.initVideoInfo(videoUrl!!, course.videoCoverUrl)
                cv_videoPlayer
                    .setOnClickFullScreenListener { toggleFullScreen() }
            } else if (!TextUtils.isEmpty(audioUrl)) {
                cv_audioPlayerView.visibility = View.VISIBLE
                cv_audioPlayerView
                    .initAudioInfo(audioUrl!!, resourceId, duration, mResourceCoverUrl)
                // Puts the scroll container below the audio player so the player does not cover
                // the page.
                val nestedScrollView = nsv_container
                val layoutParams =
                    nestedScrollView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.BELOW, R.id.cv_audioPlayerView)
                nestedScrollView.layoutParams = layoutParams
            }

            // Choosing audio hides the chooser and video, then starts the audio player with the
            // extra argument true and moves the page below it.
            rl_selectAudioContainer
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        ll_selectMediaContainer.visibility =
                            View.GONE
                        cv_videoPlayer.visibility = View.GONE
                        cv_audioPlayerView.visibility =
                            View.VISIBLE
                        cv_audioPlayerView
                            .initAudioInfo(audioUrl!!, resourceId, duration, mResourceCoverUrl, true)
                        val nestedScrollView = nsv_container
                        val layoutParams =
                            nestedScrollView.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.cv_audioPlayerView)
                        nestedScrollView.layoutParams = layoutParams
                    }
                })
            // Choosing video only hides the chooser and plays; the full screen button is wired
            // here, not when both URLs are first set up.
            rl_selectMediaContainer
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        ll_selectMediaContainer.visibility =
                            View.GONE
                        cv_videoPlayer.playOrPauseVideo()
                        cv_videoPlayer.setOnClickFullScreenListener { toggleFullScreen() }
                    }
                })
        }

    }

    /**
     * Picks the branch from the current orientation, not from a stored flag, and reads display
     * metrics before the rotation takes effect.
     */
    private fun toggleFullScreen() {
        cv_videoPlayer.onFullscreenChange()
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val lp = cv_videoPlayer
            .layoutParams as ViewGroup.MarginLayoutParams
        val res = resources

        if (res.configuration.orientation == ORIENTATION_PORTRAIT) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            EventBus.getDefault().post(VideoFullScreenEvent(resourceId, true))
            lp.apply {
                // Metrics are still portrait here, so they are swapped: a 1080x1920 display gives
                // a 1920 wide, 1080 high player.
                width = metrics.heightPixels
                height = metrics.widthPixels
                setMargins(0, 0, 0, 0)
            }
            EventBus.getDefault().post(VideoFullScreenEvent(resourceId, true))
            cv_webView.visibility = View.GONE
            (context as Activity).window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            EventBus.getDefault().post(VideoFullScreenEvent(resourceId, false))
            val margin = getMDimension(R.dimen.content_detail_video_both_margin).toInt()
            lp.apply {
                // Metrics are still landscape here, so heightPixels is the portrait width:
                // 1920x1080 gives a width of 1080, with the height back to mVideoHeight.
                width = metrics.heightPixels
                height = mVideoHeight
                setMargins(margin, margin, margin, margin)
            }
            EventBus.getDefault().post(VideoFullScreenEvent(resourceId, false))
            cv_webView.visibility = View.VISIBLE
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Writes the changed params back so the new size and margins are laid out.
        cv_videoPlayer.layoutParams = lp
    }

    override fun onPause() {
        super.onPause()
        // Safe calls because the synthetic view lookups can return null once the view is gone;
        // pauseTimers affects every WebView in the process, not just this one.
        cv_webView?.pauseTimers()
        cv_webView?.onPause()
        if (exitFlag)
            cv_webView?.loadUrl("about:blank")
        cv_videoPlayer?.onPause()
    }

    override fun onResume() {
        super.onResume()
        cv_webView?.resumeTimers()
        cv_webView?.onResume()
        cv_videoPlayer?.onResume()
    }

    override fun onDestroy() {
        // Destroys the WebView before the fragment itself is torn down.
        cv_webView?.destroy()
        super.onDestroy()
    }

    inner class CustomWebChromeClient : WebChromeClient() {

        /**
         * A non-null customView means a full screen HTML5 view is currently shown.
         */
        private var customViewCallback: CustomViewCallback? = null
        private var customView: View? = null

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The bar is hidden at 100 and shown again when a later load reports less.
            pb_progressBar?.apply {
                if (newProgress == 100) {
                    visibility = View.GONE
                } else {
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                    setProgress(newProgress)
                }
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // A second request while one is showing is dismissed at once.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }
            customView = view
            // The view only travels in the event; this client adds it to no layout itself.
            EventBus.getDefault().post(CustomViewEvent(resourceId, true, view))
            customViewCallback = callback
            cv_webView.visibility = View.GONE

            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        override fun onHideCustomView() {

            // The WebView is shown again even when no custom view was recorded.
            cv_webView.visibility = View.VISIBLE
            if (customView == null) {
                return
            }

            customView?.apply {
                visibility = View.GONE
                EventBus.getDefault().post(CustomViewEvent(resourceId, false, this))
            }

            // Tells the WebView the custom view is gone before the state is cleared and the
            // activity returns to portrait.
            customViewCallback?.onCustomViewHidden()

            customView = null

            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            super.onHideCustomView()
        }
    }

    override fun onBackPressed(): Boolean {
        val res = resources
        // In landscape the press only leaves full screen and is consumed; in portrait it returns
        // false and does not consume it.
        if (res.configuration.orientation == ORIENTATION_LANDSCAPE) {
            toggleFullScreen()
            return true
        }
        exitFlag = true
        return false
    }

    /**
     * The toolbar back button also marks the exit without consuming the press.
     */
    override fun onLeftBtnBackPressed(): Boolean {
        exitFlag = true
        return false
    }

    /**
     * Computed on first use, which is in initViews, and then reused when leaving full screen.
     */
    private val mVideoHeight: Int by lazy {
        ImageSizes.instance.getContentDetailImageAndVideoHeight()
    }


}
