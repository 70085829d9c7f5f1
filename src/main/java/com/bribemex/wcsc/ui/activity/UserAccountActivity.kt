/*
 * Shows a four-page purchase screen (gold coin, member card, silver coin, group renewal) under a
 * header with the user's profile and balances, plus a bottom pay bar that slides in once an item
 * is selected. A selection arrives as a CoinSelectEvent and is kept in selectedContent,
 * selectedContentType and orderNum; refNumAndPriceInfo renders these and buyOrder reads them.
 * Paying first creates an order: gold coin orders then open PayDialog, while the other types are
 * settled in coins through coinBuy, whose success posts PaySuccessEvent. reset() clears the
 * selection and hides the bar, and is shared by page changes, deselection and payment success.
 */
package com.bribemex.wcsc.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.UserAccountContentWrap
import com.bribemex.wcsc.base.bean.UserBaseInfo
import com.bribemex.wcsc.base.menum.CoinTypeEnum
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.base.menum.UserAccountContentTypeEnum
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import com.bribemex.wcsc.ui.fragment.UserAccountContentFragment

import kotlinx.android.synthetic.main.activity_user_account.*

import org.greenrobot.eventbus.ThreadMode

import com.bribemex.wcsc.base.custom.SimpleAnimatorListener
import jp.wasabeef.glide.transformations.CropCircleTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.DurationFormatter
import unnamed.H5UrlRouter
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.LoadingDialog
import android.support.v4.view.ViewPager
import unnamed.PayDialog
import unnamed.PayRechargeRepository
import unnamed.PaySuccessEvent
import unnamed.RxUtils
import unnamed.CoinSelectEvent
import unnamed.FragmentCommonStatePageAdapter
import unnamed.UserRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.getMDimension
import unnamed.showToast
import io.reactivex.rxkotlin.subscribeBy

class UserAccountActivity : WcscBaseActivity() {
    private val loadingDialog by lazy {
        LoadingDialog(this, "处理中，请稍等...")
    }
    /**
     * Used both as the slide distance of the pay bar and as the pager's bottom margin while the
     * bar is shown, so the two stay in step.
     */
    private val payBottomViewHeight by lazy {
        getMDimension(R.dimen.dp_93)
    }
    private var tabIndex = 0
    private var selectedContent: UserAccountContentWrap? = null
    private var selectedContentType: UserAccountContentTypeEnum? = null
    /**
     * Quantity of the selected item; starts at 1 and is set back to 1 on every new selection and
     * on reset().
     */
    private var orderNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabIndex = intent.getIntExtra(INTENT_KEY_DEF_SHOW_ITEM, 0)
        // Indexes outside 0..3 fall back to the first page, so start() callers cannot open a page
        // that does not exist.
        if(tabIndex > 3 || tabIndex < 0) tabIndex = 0
        setContentView(R.layout.activity_user_account)
        initView()
    }

    private fun initView() {
        cv_loadingView.setOnClickReloadListener {
            loadUserInfo()
        }
        val titles = arrayOf("金币", "会员卡", "银币", "专属续费")
        // The order must match the titles and the 0..3 numbering of start(); the flag marks
        // the page that opens first.
        val list = listOf<WcscBaseFragment>(
            UserAccountContentFragment.newInstance(UserAccountContentTypeEnum.GOLD_COIN, tabIndex == 0),
            UserAccountContentFragment.newInstance(UserAccountContentTypeEnum.VIP, tabIndex == 1),
            UserAccountContentFragment.newInstance(UserAccountContentTypeEnum.SILVER_COIN, tabIndex == 2),
            UserAccountContentFragment.newInstance(UserAccountContentTypeEnum.GROUP_TEAM, tabIndex == 3)
        )
        // Switching pages drops the current selection and hides the pay bar, because the selection
        // belongs to the page it came from.
        vp_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                reset()
            }
        })
        vp_content.run {
            // Keeps all four pages alive, so leaving a page does not destroy its fragment.
            offscreenPageLimit = list.size
            adapter = FragmentCommonStatePageAdapter(supportFragmentManager, titles, list)
        }
        cv_slidingTabLayout.setViewPager(vp_content)
        tv_payNotice.setOnClickListener {
            H5UrlRouter.openBuyNoticePage(this)
        }
        btn_pay.setOnClickListener {
            if(selectedContent == null) {
                showToast("支付信息异常")
            } else {
                buyOrder()
            }
        }
        initContentNumButtons()
        loadUserInfo()
        // Set after the listener and adapter are in place; for a nonzero start page the resulting
        // page change runs reset(), which at this point only clears fields that are already empty.
        vp_content.currentItem = tabIndex
    }

    private fun buyOrder() {
        // Returns before the loading dialog is shown, so a missing type leaves no dialog open.
        if(selectedContentType == null) return
        loadingDialog.show()
        selectedContent?.run {
            // Maps the page's content type to the resource type the order API expects; the
            // non-null assertion throws if the type matches none of the four branches.
            val rType = when(selectedContentType) {
                UserAccountContentTypeEnum.GOLD_COIN -> ResourceTypeEnum.GOLD_COIN
                UserAccountContentTypeEnum.VIP -> ResourceTypeEnum.MEMBER_CARD
                UserAccountContentTypeEnum.SILVER_COIN -> ResourceTypeEnum.SILVER_COIN
                UserAccountContentTypeEnum.GROUP_TEAM -> ResourceTypeEnum.GROUP_TEAM
                else -> null
            }!!
            val priceType = selectedContent!!.priceType
            PayRechargeRepository.createOrder(priceType, orderNum, goodsId, price, rType)
                .compose(RxUtils.schedulersIoMain()).compose(bindToLifecycle())
                .subscribeBy(onNext = { orderID ->
                    val amount = selectedContent!!.price * orderNum
                    if(selectedContentType == UserAccountContentTypeEnum.GOLD_COIN) {
                        // Dismissed here because PayDialog takes over the payment; on the coin
                        // path the dialog stays up until coinBuy finishes.
                        loadingDialog.dismiss()
                        PayDialog(this@UserAccountActivity, amount,
                            if(selectedContentType == UserAccountContentTypeEnum.GOLD_COIN)
                                "购买金币" else "续费群组", orderID
                        ).show()
                    } else {
                        // Non-gold-coin items are paid from the user's coin balance, in the coin
                        // kind given by the item's priceType, against the order just created.
                        coinBuy(priceType, orderID, amount)
                    }
                }, onError = {
                    loadingDialog.dismiss()
                    showToast((it as? ApiResultFailException)?.message?:"购买失败，请重试[1]")
                })
        }
    }

    private fun coinBuy(coinType: CoinTypeEnum, orderNo: String, amount: Int) {
        // doFinally dismisses the loading dialog after both success and error. Success posts
        // PaySuccessEvent, the event type onPaySuccessEvent subscribes to.
        PayRechargeRepository.coinBuy(coinType, orderNo, amount)
            .compose(RxUtils.schedulersIoMain()).compose(bindToLifecycle())
            .doFinally { loadingDialog.dismiss() }
            .subscribeBy(onNext = {
                showToast("购买成功")
                EventBus.getDefault().post(PaySuccessEvent())
            }, onError = {
                showToast((it as? ApiResultFailException)?.message?:"购买失败，请重试[2]")
            })
    }

    private fun loadUserInfo() {
        // On success the header is filled before the loading view hides; on error the loading
        // view's reload click calls this method again.
        UserRepository.getUserBaseInfo().compose(RxUtils.schedulersIoMain()).compose(bindToLifecycle())
            .subscribeBy(onNext = {
                initUserBaseInfo(it)
                cv_loadingView.hideLoading()
            }, onError = {
                cv_loadingView.showError()
            })
    }

    @SuppressLint("SetTextI18n")
    private fun initUserBaseInfo(info: UserBaseInfo) {
        // The avatar is loaded only when a cover URL exists; it is cropped to a circle and falls
        // back to the default avatar while loading or on error.
        info.coverUrl?.let { url ->
            ImageLoader.loadImage(url) {
                Glide.with(this).load(it).placeholder(R.drawable.ic_def_avatar).error(R.drawable.ic_def_avatar)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(CropCircleTransformation(this)).into(iv_avatar)
            }
        }
        tv_name.text = info.nickName
        tv_goldCoinNum.text = info.goldCoin.toString()
        tv_silverCoinNum.text = info.silverCoin.toString()
        // The VIP badge and expiry date are only made visible here, never hidden.
        if(info.hasVip) {
            tv_vip.visibility = View.VISIBLE
            tv_vipExpireTime.visibility = View.VISIBLE
            tv_vipExpireTime.text = "${DurationFormatter.formatDate(info.memberInvalidTime)} 到期"
        }
    }

    private fun initContentNumButtons() {
        include_contentNum.findViewById<ImageView>(R.id.iv_reduceBtn).setOnClickListener {
            // No lower bound is checked here; refNumAndPriceInfo disables this button once
            // orderNum is 1, e.g. 2 → 1 disables it. The plus button has no upper bound.
            orderNum--
            refNumAndPriceInfo()
        }
        include_contentNum.findViewById<ImageView>(R.id.iv_plusBtn).setOnClickListener {
            orderNum++
            refNumAndPriceInfo()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refNumAndPriceInfo() {
        include_contentNum.findViewById<TextView>(R.id.tv_orderNum).text = orderNum.toString()
        // Keeps the quantity from dropping below 1 by disabling decrement at 1.
        include_contentNum.findViewById<ImageView>(R.id.iv_reduceBtn).isEnabled = orderNum > 1
        if(selectedContentType == UserAccountContentTypeEnum.GOLD_COIN) {
            // Gold coin items are priced in money, so the total goes through formatAmount; a
            // missing selection counts as price 0.
            tv_totalPrice.text = DurationFormatter.formatAmount((selectedContent?.price?:0) * orderNum)
        } else {
            // Other items are priced in coins: the unit label follows priceType, so price 30 with
            // orderNum 2 shows 60 followed by the gold or silver label.
            val coinUnit = if(selectedContent?.priceType == CoinTypeEnum.GOLD_COIN)
                "金币" else "银币"
            tv_totalPrice.text = "${(selectedContent?.price?:0) * orderNum}${coinUnit}"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectUserAccountContentEvent(event: CoinSelectEvent) {
        if(event.isSelected) {
            // Each new selection starts at quantity 1, so a previous item's count never carries
            // over.
            orderNum = 1
            // The non-null assertion throws if a selected event has no content.
            selectedContent = event.content!!
            selectedContentType = event.contentType
            // The quantity stepper shows only when firstRecharge is exactly false and the current
            // page is 0 (gold) or 2 (silver); && binds tighter than ||, so firstRecharge true or
            // null, or page 1 or 3, hides it.
            include_contentNum.visibility = if(selectedContent?.firstRecharge != false || vp_content.currentItem != 0 && vp_content.currentItem != 2) View.GONE else View.VISIBLE
            refNumAndPriceInfo()
            showPayBottomView()
        } else {
            reset()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        // Clears the selection and hides the bar, then reloads so the header shows the new
        // balances.
        reset()
        loadUserInfo()
    }

    private fun showPayBottomView() {
        // Animates only from GONE, so selecting another item while the bar is up just refreshes
        // its text.
        if(rl_payBottomContainer.visibility == View.GONE) {
            rl_payBottomContainer.visibility = View.VISIBLE
            // Slides the bar up from one bar height below its place to its laid-out position over
            // 150 ms.
            ObjectAnimator.ofFloat(rl_payBottomContainer, "TranslationY",
                payBottomViewHeight, 0f).apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The pager's margin grows only after the slide ends, so the content does
                        // not shrink before the bar covers that space.
                        vp_content.layoutParams = (vp_content.layoutParams
                                as ViewGroup.MarginLayoutParams).apply {
                            bottomMargin = payBottomViewHeight.toInt()
                        }
                    }
                })
                duration = 150
                start()
            }
        }
    }

    private fun reset() {
        // When the bar is up, the margin is removed at once and the bar slides down, becoming GONE
        // when the animation ends.
        if(rl_payBottomContainer.visibility == View.VISIBLE) {
            vp_content.layoutParams = (vp_content.layoutParams
                    as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 0
            }
            ObjectAnimator.ofFloat(rl_payBottomContainer, "TranslationY",
                0f, payBottomViewHeight).apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        rl_payBottomContainer.visibility = View.GONE
                    }
                })
                duration = 150
                start()
            }
        }
        // These fields are cleared even when the bar was already hidden, so a page change always
        // drops the selection.
        orderNum = 1
        selectedContent = null
        selectedContentType = null
    }

    companion object {
        private const val INTENT_KEY_DEF_SHOW_ITEM = "intent_key_def_show_item"

        /**
         * 跳转入口
         *
         * @param context 上下文
         * @param defShowItem 默认展示哪一项
         * 0-金币
         * 1-会员卡
         * 2-银币
         * 3-专属群组
         */
        fun start(context: Context, defShowItem: Int = 0) {
            // The index is stored as an extra; onCreate maps values outside 0..3 to 0.
            context.startActivity(
                Intent(context, UserAccountActivity::class.java).apply {
                    putExtra(INTENT_KEY_DEF_SHOW_ITEM, defShowItem)
                }
            )
        }
    }
}
