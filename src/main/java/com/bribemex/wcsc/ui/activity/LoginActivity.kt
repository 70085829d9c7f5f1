/*
 * Collects a phone number and an optional invite code, requests an SMS code through
 * UserRepository, and on success passes both on to LoginValidateCodeActivity. The loading dialog
 * covers the request and is dismissed in doFinally, whether the request succeeds or fails. The
 * get-code button is enabled only while the phone field holds exactly 11 characters. This screen
 * stays open behind the code screen and closes when a LoginFinishEvent arrives on the main thread,
 * which depends on the base activity registering it with EventBus because it has a @Subscribe
 * method.
 */
package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import com.bribemex.wcsc.R
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LoadingDialog
import unnamed.LoginFinishEvent
import unnamed.RxUtils
import unnamed.SimpleTextWatcher
import unnamed.UserRepository
import unnamed.showToast

/**
 * 登录页面：输入手机号（和可选的邀请码），获取短信验证码后进入验证码页面；登录流程结束时关闭
 */
class LoginActivity : WcscBaseActivity() {

    companion object {
        private const val PHONE_LENGTH = 11

        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    private val mLoadingDialog by lazy { LoadingDialog(this, "正在获取验证码，请稍等...", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    private fun initView() {
        fl_closeBtn.setOnClickListener { finish() }
        et_phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Only the length is checked, so 10 or 12 characters leave the button disabled and
                // any 11 characters enable it.
                btn_getCode.isEnabled = s.length == PHONE_LENGTH
            }
        })
        btn_getCode.setOnClickListener { getSmsCode() }
    }

    private fun getSmsCode() {
        val phone = et_phone.text.toString()
        // The invite code is trimmed and may be empty; it is only forwarded to the code screen.
        val inviteNum = et_inviteNum.text.toString().trim()
        mLoadingDialog.show()
        UserRepository.getSmsCode(phone)
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .doFinally { mLoadingDialog.dismiss() }
                .subscribeBy(onError = {
                    showToast((it as? ApiResultFailException)?.message ?: "获取验证码失败，请重试")
                }, onNext = {
                    showToast("验证码已发送至您手机")
                    // In parentheses, Companion names the Java static field, not the nested class.
                    (LoginValidateCodeActivity.Companion).start(this, phone, inviteNum)
                })
    }

    /**
     * 登录流程结束（登录成功或转入注册）：关闭本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginFinishEvent(event: LoginFinishEvent) {
        finish()
    }
}
