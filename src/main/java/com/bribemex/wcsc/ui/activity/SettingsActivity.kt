/*
 * Shows the cache size from CacheUtils and recomputes it after clearing, and opens the about and
 * privacy pages through H5UrlRouter. The logout button is shown only when a user is logged in.
 * logout calls the server and sends both success and error to onLoggedOut, which clears the local
 * session, posts a LogoutEvent, shows a toast and closes the screen.
 */
package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bribemex.wcsc.R
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_settings.*
import org.greenrobot.eventbus.EventBus
import unnamed.CacheUtils
import unnamed.H5UrlRouter
import unnamed.LoadingDialog
import unnamed.LogoutEvent
import unnamed.RxUtils
import unnamed.UserInfoHelper
import unnamed.UserRepository
import unnamed.showToast

/**
 * 设置页面：缓存大小和清除缓存，关于我们，隐私政策，退出登录
 */
class SettingsActivity : WcscBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    private val mLoadingDialog by lazy { LoadingDialog(this, "正在退出，请稍等...", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        initView()
    }

    private fun initView() {
        tv_cacheSize.text = CacheUtils.getCacheSize(this)
        rl_clearCacheContainer.setOnClickListener {
            CacheUtils.clearAllCache(this)
            // The size is read again after clearing, so the row shows what remains rather than the
            // old figure.
            tv_cacheSize.text = CacheUtils.getCacheSize(this)
            showToast("缓存已清除")
        }
        rl_aboutContainer.setOnClickListener { H5UrlRouter.openAboutPage(this) }
        rl_privacyContainer.setOnClickListener { H5UrlRouter.openPrivacyPolicyPage(this) }
        // Visibility is decided once when the view is set up and is not refreshed while the screen
        // is open.
        btn_logout.visibility = if (UserInfoHelper.isLogin()) View.VISIBLE else View.GONE
        btn_logout.setOnClickListener { logout() }
    }

    /**
     * Ends the session on the server; the app's session ends even when the server cannot be
     * reached, since the user asked to leave.
     */
    private fun logout() {
        mLoadingDialog.show()
        // The dialog is dismissed in doFinally, so it closes on both success and error.
        UserRepository.logout()
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .doFinally { mLoadingDialog.dismiss() }
                .subscribeBy(onError = { onLoggedOut() }, onNext = { onLoggedOut() })
    }

    private fun onLoggedOut() {
        // Runs for either outcome of the request, so clearing the local session and posting
        // LogoutEvent do not depend on the server's answer.
        UserInfoHelper.logout()
        EventBus.getDefault().post(LogoutEvent())
        showToast("已退出登录")
        finish()
    }
}
