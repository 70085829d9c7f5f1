/*
 * Shows the user's invite code and invited-user count, fetched from UserRepository, above an
 * embedded web page with the invite rules. Two loading views track the two sources separately:
 * cv_loadingView for the profile request and cv_webViewLoadingView for the page, each with its own
 * reload action. Links tapped in the page open in H5Activity instead of the embedded view. The
 * WebView's timers and lifecycle follow the activity's pause, resume and destroy.
 */
package com.bribemex.wcsc.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bribemex.wcsc.R
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_my_invite.*
import unnamed.H5UrlRouter
import unnamed.RxUtils
import unnamed.UserRepository
import unnamed.showToast as toast

class MyInviteActivity : WcscBaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MyInviteActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_invite)
        // initView also starts the first data load, so the layout must be set before it runs.
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        //加载视图
        cv_loadingView.setOnClickReloadListener { loadData() }

        cv_webView.readCache = false
        cv_webView.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The page loading view stays up until progress reaches 100, so a partly loaded
                // page keeps it shown.
                if (newProgress == 100) {
                    cv_webViewLoadingView.hideLoading()
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        cv_webView.setOnLoadErrorListener {
            cv_webViewLoadingView.showError()
        }

        cv_webView.webViewClient = object : WebViewClient(){
            // Every navigation inside the page goes to H5Activity; returning true stops this
            // WebView from loading it, so it keeps showing the rules page.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

                H5Activity.start(this@MyInviteActivity, url)
                return true
            }

            override fun onReceivedError(view: WebView?,
                                         request: WebResourceRequest?,
                                         e: WebResourceError?) {
                // Only the page itself failing covers it; a failed picture or script does not.
                if (request?.isForMainFrame == true) {
                    cv_webViewLoadingView.showError()
                }
            }
        }

        cv_webView.loadUrl(H5UrlRouter.buildInviteRuleUrl(this))

        cv_webViewLoadingView.setOnClickReloadListener {
            cv_webView.reload()
            // The error view is hidden right away, since onProgressChanged only ever hides it and
            // nothing else clears it.
            cv_webViewLoadingView.hideLoading()
        }

        fl_inviteNumContainer.setOnClickListener {
            InviteListActivity.start(this)
        }

        tv_inviteCode.setOnLongClickListener {
            // Copies the code's current text; before loadData succeeds, that is whatever text the
            // view already holds.
            val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label",tv_inviteCode.text.toString())
            clipboard.primaryClip = clip
            this.toast("邀请码已复制")
            // Returning true marks the long press as consumed.
            true
        }

        loadData()
    }

    /**
     * 加载数据
     *
     */
    private fun loadData() {
        // bindToLifecycle ends the subscription with the activity; any error swaps in the error
        // view, whose reload click calls this method again.
        UserRepository.getUserBaseInfo()
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .subscribeBy(onError = {
                    cv_loadingView.showError()
                }, onNext = {
                    tv_inviteCode.text = it.inviteCode
                    tv_inviteNum.text = it.inviteUserCount.toString()
                    cv_loadingView.hideLoading()
                })

    }

    override fun onPause() {
        super.onPause()
        // pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
        // resumes them.
        cv_webView?.pauseTimers()
        cv_webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        cv_webView?.resumeTimers()
        cv_webView?.onResume()
    }

    override fun onDestroy() {
        cv_webView?.destroy()
        super.onDestroy()
    }

}
