/*
 * Receives the uid, token, phone and suggested nickname through the intent that start builds,
 * prefills the nickname field, and enables the complete button only while the trimmed text is
 * non-empty. complete sends the nickname with that token through UserRepository.saveUserInfo. Only
 * on success does it store the login info and user name in UserInfoHelper, post a LoginEvent and
 * close the screen. On failure nothing is stored, so the user stays logged out and can retry.
 */
package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.UserInfo
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_reg_step1.*
import org.greenrobot.eventbus.EventBus
import unnamed.LoadingDialog
import unnamed.LoginEvent
import unnamed.RxUtils
import unnamed.SimpleTextWatcher
import unnamed.UserInfoHelper
import unnamed.UserRepository
import unnamed.showToast

/**
 * 注册第一步：资料未完善的新用户填写昵称。昵称保存到服务器后才保存登录信息，用户才算登录
 */
class RegStep1Activity : WcscBaseActivity() {

    companion object {
        private const val INTENT_KEY_UID = "intent_key_uid"
        private const val INTENT_KEY_TOKEN = "intent_key_token"
        private const val INTENT_KEY_PHONE = "intent_key_phone"
        private const val INTENT_KEY_NICK_NAME = "intent_key_nick_name"

        /**
         * @param token the session of the login, used until the registration completes
         * @param nickName the name the server gave the new user, shown as a suggestion
         */
        fun start(context: Context, uid: String, token: String, phone: String, nickName: String?) {
            val intent = Intent(context, RegStep1Activity::class.java)
            intent.putExtra(INTENT_KEY_UID, uid)
            intent.putExtra(INTENT_KEY_TOKEN, token)
            intent.putExtra(INTENT_KEY_PHONE, phone)
            intent.putExtra(INTENT_KEY_NICK_NAME, nickName)
            context.startActivity(intent)
        }
    }

    private val mLoadingDialog by lazy { LoadingDialog(this, "正在保存，请稍等...", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_step1)
        initView()
    }

    private fun initView() {
        et_nickname.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                btn_complete.isEnabled = s.trim().isNotEmpty()
            }
        })
        // The watcher is attached before setText, so a prefilled suggestion enables the button at
        // once; a null or empty suggestion leaves it disabled.
        et_nickname.setText(intent.getStringExtra(INTENT_KEY_NICK_NAME))
        btn_complete.setOnClickListener { complete() }
    }

    private fun complete() {
        // These extras are set together by start; if one is missing, the !! throws here.
        val uid = intent.getStringExtra(INTENT_KEY_UID)!!
        val token = intent.getStringExtra(INTENT_KEY_TOKEN)!!
        val phone = intent.getStringExtra(INTENT_KEY_PHONE)!!
        val nickName = et_nickname.text.toString().trim()
        mLoadingDialog.show()
        // Only the nickname is filled and the other UserInfo fields are null. The token is passed
        // explicitly because the login info is stored only after this call succeeds.
        UserRepository.saveUserInfo(UserInfo(null, nickName, null, null, null, null, null, null, null, null), token)
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .doFinally { mLoadingDialog.dismiss() }
                .subscribeBy(onError = {
                    showToast((it as? ApiResultFailException)?.message ?: "保存昵称失败，请重试")
                }, onNext = {
                    showToast("登录成功")
                    UserInfoHelper.setLoginInfo(uid, token, phone)
                    UserInfoHelper.setUserName(nickName)
                    EventBus.getDefault().post(LoginEvent(uid))
                    finish()
                })
    }
}
