/*
 * Builds the profile page: its header shows either the logged-in user's data or sign-in prompts,
 * and each menu entry opens an activity only after a login check. initViews attaches the click
 * handlers and then picks loginStateUI or logoutStateUI. loginStateUI shows the stored name and a
 * masked phone number, then calls updateUserBaseInfo, which fetches the profile and writes the
 * nickname, coin counts, VIP badge and avatar. EventBus events for login, logout, payment,
 * purchase and profile change re-run these paths. A failed fetch sets a flag that onResume reads
 * to retry, and all requests are cleared together with the view.
 */
package com.bribemex.wcsc.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.syvonia.component.common.widget.DrawableTextView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.ui.activity.GroupTeamActivity
import com.bribemex.wcsc.ui.activity.LearnListActivity
import com.bribemex.wcsc.ui.activity.LoginActivity
import com.bribemex.wcsc.ui.activity.MyInviteActivity
import com.bribemex.wcsc.ui.activity.SettingsActivity
import com.bribemex.wcsc.ui.activity.UserAccountActivity
import com.bribemex.wcsc.ui.activity.UserDetailActivity
import com.bribemex.wcsc.ui.activity.VerifySerialCodeActivity
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import org.greenrobot.eventbus.ThreadMode
import jp.wasabeef.glide.transformations.CropCircleTransformation
import unnamed.BuyContentOrColumnSuccessEvent
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.LoginEvent
import unnamed.LogoutEvent
import unnamed.PaySuccessEvent
import unnamed.RxUtils
import unnamed.ScreenUtils
import unnamed.UpdateUserInfoEvent
import unnamed.UserInfoHelper
import unnamed.UserRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.showToast
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class MyFragment : WcscBaseFragment() {

    //更新用户信息失败
    private var isUpdateUserBaseInfoFail = false

    // Requests whose answers fill the view; cleared with it.
    private val mDisposables = CompositeDisposable()

    companion object {
        // Takes no arguments; everything the page shows is read from UserInfoHelper and
        // UserRepository once the view exists.
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun getFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered here and released in onDestroyView, so the event handlers below run only
        // while the view they fill exists; a new view reads the login state again in initViews.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun initViews() {
        // Sizes the spacer to the status bar height; assigning the params back through the
        // layoutParams setter requests a layout, so the new height is applied.
        requireView().findViewById<View>(R.id.view_statusBarBlock).apply {
            layoutParams = requireView().findViewById<View>(R.id.view_statusBarBlock).layoutParams.apply {
                height = ScreenUtils.getStatusBarHeight(this@MyFragment.context!!)
            }
        }

        requireView().findViewById<DrawableTextView>(R.id.tv_settingsBtn).setOnClickListener {
            SettingsActivity.start(context!!)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_userDetailContainer).setOnClickListener {
            // The header is the only entry that passes false, so a logged-out tap opens the login
            // screen without the toast.
            doLoginRun(false) {
                // In parentheses, Companion names the Java static field, not the nested class.
                (UserDetailActivity.Companion).start(context!!)
            }
        }

        requireView().findViewById<DrawableTextView>(R.id.tv_learnBtn).setOnClickListener {
            doLoginRun {
                LearnListActivity.start(context!!)
            }
        }

        requireView().findViewById<DrawableTextView>(R.id.tv_verifySerialCodeBtn).setOnClickListener {
            doLoginRun {
                VerifySerialCodeActivity.launcher.start(context!!)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_coinInfoContainer).setOnClickListener {
            doLoginRun {
                UserAccountActivity.start(context!!)
            }
        }

        requireView().findViewById<DrawableTextView>(R.id.tv_payGroupBtn).setOnClickListener {
            doLoginRun {
                GroupTeamActivity.start(context!!)
            }
        }

        requireView().findViewById<DrawableTextView>(R.id.tv_myInvite).setOnClickListener {
            doLoginRun{
                MyInviteActivity.start(context!!)
            }
        }

        // A view that is created again takes the current login state here, because events sent
        // while no view existed were not received.
        if (UserInfoHelper.isLogin()) {
            loginStateUI()
        } else {
            logoutStateUI()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loginStateUI() {
        requireView().findViewById<TextView>(R.id.tv_name).text = UserInfoHelper.getUserName()
        val phone = UserInfoHelper.getUserPhone()
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
        // a null or empty phone shows nothing.
        requireView().findViewById<TextView>(R.id.tv_phone).text = if (!TextUtils.isEmpty(phone)) {
            "${phone!!.substring(0, 3)}****${phone.substring(phone.length - 4, phone.length)}"
        } else {
            ""
        }
        requireView().findViewById<ImageView>(R.id.iv_infoArrow).visibility = View.VISIBLE

        // The stored values stay on screen until the fetch replaces them, or stay there if it
        // fails.
        updateUserBaseInfo()
    }

    private fun logoutStateUI() {
        // Resets every field the fetch fills, including coins to "0", the VIP badge, the arrow and
        // the avatar, so nothing from the previous user remains.
        requireView().findViewById<TextView>(R.id.tv_name).text = "登录/注册"
        requireView().findViewById<TextView>(R.id.tv_phone).text = "登录获取更多精彩内容"
        requireView().findViewById<TextView>(R.id.tv_vip).visibility = View.GONE
        requireView().findViewById<DrawableTextView>(R.id.tv_goldCoinNum).text = "0"
        requireView().findViewById<DrawableTextView>(R.id.tv_silverCoinNum).text = "0"
        requireView().findViewById<ImageView>(R.id.iv_infoArrow).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_def_avatar)
    }

    /**
     * 更新用户信息
     */
    private fun updateUserBaseInfo() {
        // Adding the subscription to mDisposables lets onDestroyView drop it, so neither handler
        // writes to a view that has been destroyed.
        UserRepository.getUserBaseInfo()
            .compose(RxUtils.schedulersIoMain())
            .subscribeBy(onError = {
                isUpdateUserBaseInfoFail = true
                showToast("更新用户信息失败")
            }) {
                // Clearing the flag after a success makes onResume stop fetching again.
                isUpdateUserBaseInfoFail = false
                requireView().findViewById<TextView>(R.id.tv_name).text = it.nickName
                requireView().findViewById<DrawableTextView>(R.id.tv_goldCoinNum).text = it.goldCoin.toString()
                requireView().findViewById<DrawableTextView>(R.id.tv_silverCoinNum).text = it.silverCoin.toString()

                //vip
                requireView().findViewById<TextView>(R.id.tv_vip).visibility = if (it.hasVip) View.VISIBLE else View.GONE

                // Saving the nickname means the next loginStateUI shows it before any fetch
                // finishes.
                UserInfoHelper.setUserName(it.nickName)

                //加载用户头像
                it.coverUrl?.let {
                    // A null coverUrl leaves the avatar as it was; otherwise Glide crops the image
                    // to a circle and shows the default avatar while it loads or if it fails.
                    ImageLoader.loadImage(it) { fullUrl ->
                        Glide.with(this)
                            .load(fullUrl)
                            .placeholder(R.drawable.ic_def_avatar)
                            .error(R.drawable.ic_def_avatar)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .transform(CropCircleTransformation(context))
                            .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
                    }
                }
            }.addTo(mDisposables)
    }

    /**
     * Each handler runs on the main thread because all of them touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(event: UpdateUserInfoEvent) {
        updateUserBaseInfo()
    }

    /**
     * Runs the whole login path, which includes a fresh fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        loginStateUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        logoutStateUI()
    }

    /**
     * A payment or a purchase can change the coin counts and VIP state, so both fetch again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        updateUserBaseInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyContentOrColumnSuccessEvent(event: BuyContentOrColumnSuccessEvent) {
        updateUserBaseInfo()
    }

    /**
     * When logged out, block is dropped rather than kept, so the user must tap the entry again
     * after logging in.
     */
    private fun doLoginRun(needShowTips:Boolean = true,block:()->Unit){
         if (!UserInfoHelper.isLogin()) {
            if (needShowTips){
                showToast("请先登录")
            }
            LoginActivity.start(context!!)
        } else {
            block()
        }
    }

    override fun onDestroyView() {
        // Unregistering first means no event can reach the handlers while the view is being torn
        // down.
        EventBus.getDefault().unregister(this)
        // clear() disposes every pending fetch but leaves the container usable, so the next view's
        // requests can still be added to it.
        mDisposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again only when the last attempt failed; after a success or with no attempt yet,
        // onResume does nothing.
        if (isUpdateUserBaseInfoFail){
            updateUserBaseInfo()
        }
    }

    /**
     * Support library 28's Fragment has no requireView() (it came with AndroidX fragment 1.1):
     * the same contract, the root view or an IllegalStateException before onCreateView / after
     * onDestroyView.
     */
    private fun requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

}
