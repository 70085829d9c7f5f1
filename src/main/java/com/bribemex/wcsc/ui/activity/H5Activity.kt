package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import kotlinx.android.synthetic.main.activity_h5.*

/**
 * H5页面：shows a URL under the title bar. Links the page opens stay in this WebView.
 */
class H5Activity : WcscBaseActivity() {

    companion object launcher {

        private const val INTENT_KEY_URL = "intent_key_url"
        private const val INTENT_KEY_TITLE = "intent_key_title"

        /**
         * @param title 标题; without one the page's own title is shown
         */
        fun start(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra(INTENT_KEY_URL, url)
            intent.putExtra(INTENT_KEY_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5)
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        val title = intent.getStringExtra(INTENT_KEY_TITLE)
        cv_titleBarView.setTitle(title)

        cv_webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                super.onReceivedTitle(view, pageTitle)
                // A title given by the caller stays; otherwise each page shows its own.
                if (TextUtils.isEmpty(title)) {
                    cv_titleBarView.setTitle(pageTitle)
                }
            }
        }
        cv_webView.loadUrl(intent.getStringExtra(INTENT_KEY_URL))
    }

    override fun onBackPressed() {
        // Back walks the page history first, and closes the screen on the first page.
        if (cv_webView.canGoBack()) {
            cv_webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        cv_webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        cv_webView?.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class tears down, and must not be used
        // afterwards.
        cv_webView?.destroy()
        super.onDestroy()
    }
}
