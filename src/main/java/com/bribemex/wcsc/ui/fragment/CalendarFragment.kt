/*
 * Shows a web-based knowledge calendar in a WebView, with a progress bar and a loading/error view
 * on top. initViews sizes the status bar spacer, wires the clients and loads the calendar URL.
 * Each link the page navigates to is intercepted, and an id is read from a URL-encoded JSON
 * "params" query value. The link then opens as a native resource detail screen or in an H5
 * activity. The isLoadError flag is shared by the error listener, the reload handler and the
 * progress callback.
 */
package com.bribemex.wcsc.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bribemex.wcsc.R
import com.bribemex.wcsc.ui.activity.H5Activity
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import java.net.URLDecoder
import kotlinx.android.synthetic.main.fragment_calendar.*
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.H5UrlRouter
import unnamed.ScreenUtils

/**
 * 知识日历页面
 */
class CalendarFragment : WcscBaseFragment() {

    /**
     * Set when the page itself failed to load, so reaching 100% does not hide the error view.
     */
    private var isLoadError = false

    override fun getFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun initViews() {
        // Sizes the spacer view to the status bar height so the page content starts below it.
        view_statusBarBlock.layoutParams = view_statusBarBlock.layoutParams.apply {
            this.height = ScreenUtils.getStatusBarHeight(context!!)
        }
        cv_webView.setWebChromeClient(CustomWebChromeClient())
        cv_webView.setOnLoadErrorListener { isLoadError = true; cv_loadingView.showError() }
        cv_webView.setWebViewClient(object : WebViewClient() {
            // Returning true stops the WebView from loading the link itself. For example, h5Url +
            // "content?params=%7B%22id%22%3A5%7D" yields id 5 and opens CONTENT detail.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val contentUrlPrefix = AppConfig.h5Url + "content?"
                val specialColUrlPrefix = AppConfig.h5Url + "speicalColDetail?"
                val resourceId = findResourceId(url)
                if (resourceId != null && url.startsWith(contentUrlPrefix)) {
                    startResourceDetailOrH5(resourceId, ResourceDetailActivity.SupportResourceTypeEnum.CONTENT, url)
                } else if (resourceId != null && url.startsWith(specialColUrlPrefix)) {
                    startResourceDetailOrH5(resourceId, ResourceDetailActivity.SupportResourceTypeEnum.SPECIAL_COLUMN, url)
                } else {
                    // Used when no id was found or the prefix matches neither detail page; the
                    // full URL goes to H5Activity.
                    startResourceDetailOrH5(null, null, url)
                }
                return true
            }

            // Unlike the load-error listener, this shows the error view but leaves isLoadError
            // unchanged.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                cv_loadingView.showError()
            }

        })
        // Clears the flag before reloading so the next 100% progress can hide the loading view
        // again.
        cv_loadingView.setOnClickReloadListener {
            isLoadError = false
            cv_webView.reload()
            cv_loadingView.showLoading(false)
        }
        // 加载页面
        cv_webView.loadUrl(H5UrlRouter.buildKnowledgeCalendarUrl())
    }

    /**
     * 根据资源id或者url跳转到对应资源详情页或者直接调用H5打开资源
     */
    private fun startResourceDetailOrH5(id: Int?, type: ResourceDetailActivity.SupportResourceTypeEnum?, url: String?) {
        // With no else branch, a call where the id or type is missing and the url is null does
        // nothing.
        when {
            id != null && type != null -> ResourceDetailActivity.startWithIds(context!!, id, type)
            url != null -> H5Activity.start(context!!, url)
        }
    }

    /**
     * 从知识日历展示url中找出其中的资源id
     */
    private fun findResourceId(url: String): Int? {
        // If there is no '?', indexOf returns -1 and the whole URL is scanned as the parameter
        // string.
        val paramsStr = url.substring(url.indexOf("?") + 1, url.length)
        paramsStr.split("&").forEach {
            val paramEntry = it.toLowerCase()
            // The key is matched case-insensitively, but the value is split from the original
            // text, keeping its case; [1] is the text between the first and second '='.
            if (paramEntry.startsWith("params=")) {
                // 解码
                val decodedParams = URLDecoder.decode(it.split("=")[1], "utf-8")
                // Invalid JSON or a missing or non-integer id is swallowed, and scanning moves on
                // to the next parameter.
                try {
                    return JSONObject(decodedParams).getInt("id")
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    private inner class CustomWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                pb_progressBar.visibility = View.GONE//加载完网页进度条消失
                // The page is shown once loaded; a failed page keeps its error view.
                if (!isLoadError) cv_loadingView.hideLoading()
            } else {
                // Shows the bar again when a new load starts after an earlier one reached 100%.
                if (pb_progressBar.visibility == View.GONE) {
                    pb_progressBar.visibility = View.VISIBLE//开始加载网页时显示进度条
                }
                pb_progressBar.progress = newProgress//设置进度值
            }
            super.onProgressChanged(view, newProgress)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CalendarFragment = CalendarFragment()
    }

}
