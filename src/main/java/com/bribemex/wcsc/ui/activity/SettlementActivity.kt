/*
 * Runs a checkout screen that buys one resource, either a special column or a content item, with
 * gold or silver coins. start packs the resource, the unit price and the coin type into the
 * Intent. onCreate reads them back before initView builds the order row and the price labels, and
 * loadUserBaseInfo then fetches the user's coin balance into tv_coinNum. Quantity clicks change
 * mNum, and refTotalPrice and refPriceState recompute the total and enable paying only while the
 * shown balance covers mCoin times mNum. Paying calls createOrder and then coinBuy, passing the
 * returned order id from the first to the second.
 */
package com.bribemex.wcsc.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.menum.CoinTypeEnum
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import kotlinx.android.synthetic.main.activity_settlement.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BuyContentOrColumnSuccessEvent
import unnamed.H5UrlRouter
import unnamed.ItemSettlementOrderCourseBinding
import android.databinding.DataBindingUtil
import unnamed.LoadingDialog
import unnamed.PayRechargeRepository
import unnamed.PaySuccessEvent
import unnamed.RxUtils
import unnamed.SettlementOrderColumnBinding
import unnamed.UserRepository
import unnamed.showToast
import io.reactivex.rxkotlin.subscribeBy

class SettlementActivity : WcscBaseActivity() {

    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, "处理中，请稍等...")
    }

    /**
     * Unit price for one item in the chosen coin type; the order total is always this times mNum.
     */
    private var mCoin: Int = 0

    private lateinit var mCoinType: CoinTypeEnum

    private lateinit var mResourceInfo: ResourceInfo

    //购买订单的数量
    private var mNum: Int = 1

    companion object {

        private const val INTENT_KEY_RESOURCE_INFO = "intent_key_resource_info"

        private const val INTENT_KEY_COIN = "intent_key_coin"

        private const val INTENT_KEY_COIN_TYPE = "intent_key_coin_type"


        /**
         * The extra keys written here must match the ones onCreate reads, because onCreate takes
         * all three values from the Intent.
         */
        fun start(context: Context, resourceInfo: ResourceInfo, coin: Int, coinTypeEnum: CoinTypeEnum) {
            val intent = Intent(context, SettlementActivity::class.java)
            intent.putExtra(INTENT_KEY_RESOURCE_INFO, resourceInfo)
            intent.putExtra(INTENT_KEY_COIN, coin)
            intent.putExtra(INTENT_KEY_COIN_TYPE, coinTypeEnum)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read before setContentView and initView because initView uses
        // mResourceInfo and mCoinType at once.
        mResourceInfo = intent.getParcelableExtra(INTENT_KEY_RESOURCE_INFO)
        mCoin = intent.getIntExtra(INTENT_KEY_COIN, 0)
        // The cast only succeeds when the extra was stored by start.
        mCoinType = intent.getSerializableExtra(INTENT_KEY_COIN_TYPE) as CoinTypeEnum
        setContentView(R.layout.activity_settlement)
        initView()

    }

    @SuppressLint("SetTextI18n")
    private fun initView() {

        cv_loadingView.setOnClickReloadListener {
            loadUserBaseInfo()
        }

        btn_pay.setOnClickListener {
            buyOrder()
        }
        btn_recharge.setOnClickListener {
            UserAccountActivity.start(this)
        }
        tv_payNotice.setOnClickListener {
            H5UrlRouter.openBuyNoticePage(this)

        }
        //存入价格订单
        val resourceType = mResourceInfo.resourceType
        // Any coin type other than GOLD_COIN gets the silver label here.
        val coinType: String = if (mCoinType == CoinTypeEnum.GOLD_COIN) {
            "金币"
        } else {
            "银币"
        }
        val price = "$mCoin$coinType"
        // Only SPECIAL_COLUMN and CONTENT add a row to the order container; for any other type the
        // container stays empty and no quantity controls are bound.
        if (resourceType == ResourceTypeEnum.SPECIAL_COLUMN) {
            val columnBinding = DataBindingUtil.inflate<SettlementOrderColumnBinding>(layoutInflater, R.layout.item_settlement_order_column, null, false)
            val orderNumBinding = columnBinding.settlementOrderNumBinding!!
            // Argument order makes secondImage the decrease control and firstImage the increase
            // control.
            bindOrderNumControls(orderNumBinding.secondImage, orderNumBinding.firstImage, orderNumBinding.numberText)
            val orderContainer = findViewById<LinearLayout>(R.id.ll_orderContainer)
            orderContainer.addView(columnBinding.root)
            columnBinding.setSpecialColumnInfo(mResourceInfo.column)
            columnBinding.priceText.text = price
        } else if (resourceType == ResourceTypeEnum.CONTENT) {
            val contentBinding = DataBindingUtil.inflate<ItemSettlementOrderCourseBinding>(layoutInflater, R.layout.item_settlement_order_course, null, false)
            val orderNumBinding = contentBinding.settlementOrderNum!!
            bindOrderNumControls(orderNumBinding.secondImage, orderNumBinding.firstImage, orderNumBinding.numberText)
            val orderContainer = findViewById<LinearLayout>(R.id.ll_orderContainer)
            orderContainer.addView(contentBinding.root)
            contentBinding.contentInfo = mResourceInfo.content
            contentBinding.price.text = price
        }

        tv_coinType.text = coinType
        // mNum is still 1 here, so the total starts equal to the unit price; a coin type that is
        // neither listed value leaves the total text unchanged.
        if (mCoinType == CoinTypeEnum.GOLD_COIN) {
            iv_coinIcon.setImageResource(R.drawable.ic_gold_coin)
            tv_totalPrice.text = "${mCoin}金币"
        } else if (mCoinType == CoinTypeEnum.SILVER_COIN) {
            iv_coinIcon.setImageResource(R.drawable.ic_silver_coin)
            tv_totalPrice.text = "${mCoin}银币"

        }
        // The balance is loaded last because its success path calls refPriceState, which needs the
        // coin views and the order row set up first.
        loadUserBaseInfo()
    }

    private fun loadUserBaseInfo() {
        // The reload listener calls this same method, so a failed fetch can be retried from the
        // error view.
        cv_loadingView.showLoading()
        UserRepository.getUserBaseInfo()
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .subscribeBy(onError = {
                    cv_loadingView.showError()

                }, onNext = {
                    if (mCoinType == CoinTypeEnum.GOLD_COIN) {
                        // The balance is kept only as view text, and refPriceState parses it back
                        // to an Int.
                        tv_coinNum.text = "${it.goldCoin}"
                    } else {
                        tv_coinNum.text = "${it.silverCoin}"

                    }

                    refPriceState(mNum)
                    cv_loadingView.hideLoading()

                })
    }


    /**
     * 购买订单
     */
    private fun buyOrder() {
        mLoadingDialog.show()
        // Types other than CONTENT and SPECIAL_COLUMN send -1 as the resource id.
        val resourceId = when (mResourceInfo.resourceType) {
            ResourceTypeEnum.CONTENT -> mResourceInfo.content!!.id
            ResourceTypeEnum.SPECIAL_COLUMN -> mResourceInfo.column!!.id
            else -> -1
        }
        // The unit price and the quantity are passed separately, and the stream emits the new
        // order id as a String.
        PayRechargeRepository.createOrder(mCoinType, mNum, resourceId, mCoin, mResourceInfo.resourceType)
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .subscribeBy(onError = {
                    mLoadingDialog.dismiss()
                    val message = (it as? ApiResultFailException)?.message ?: "购买失败，请重试[1]"
                    showToast(message)
                }, onNext = {
                    coinBuy(it, mCoin * mNum, resourceId)
                })

    }

    /**
     * 金币/银币支付
     */
    private fun coinBuy(orderId: String, orderTotalPrice: Int, id: Int) {
        // doFinally dismisses the loading dialog after either outcome, ending the dialog opened in
        // buyOrder.
        PayRechargeRepository.coinBuy(mCoinType, orderId, orderTotalPrice)
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .doFinally { mLoadingDialog.dismiss() }
                .subscribeBy(onError = {
                    val message = (it as? ApiResultFailException)?.message ?: "购买失败，请重试[2]"
                    showToast(message)
                }, onNext = {
                    // Typed as a value, Companion names the Java static field and not the nested class
                    val payResult: PayResultActivity.Companion = PayResultActivity.Companion
                    payResult.start(this, true)
                    EventBus.getDefault().post(BuyContentOrColumnSuccessEvent(id))
                    finish()
                })
    }


    /**
     * The decrease control starts disabled at quantity 1 and is disabled again whenever mNum drops
     * back to 1, so clicks cannot push mNum below 1.
     */
    private fun bindOrderNumControls(reduceView: View, plusView: View, tvNumber: TextView) {
        reduceView.isEnabled = mNum > 1
        tvNumber.text = mNum.toString()
        reduceView.setOnClickListener {
            --mNum
            tvNumber.text = mNum.toString()
            reduceView.isEnabled = mNum > 1
            refTotalPrice(mNum)
        }
        plusView.setOnClickListener {
            // The increase control has no upper bound, and any increase makes decreasing possible
            // again.
            ++mNum
            tvNumber.text = mNum.toString()
            reduceView.isEnabled = true
            refTotalPrice(mNum)
        }
    }


    /**
     * 刷新总价状态
     * num 订单的数量
     */
    @SuppressLint("SetTextI18n")
    private fun refTotalPrice(num: Int) {
        // Example: a gold unit price of 30 and a quantity of 4 display 120 followed by the gold
        // label.
        if (mCoinType == CoinTypeEnum.GOLD_COIN) {
            tv_totalPrice.text = "${mCoin * num}金币"
        } else if (mCoinType == CoinTypeEnum.SILVER_COIN) {
            tv_totalPrice.text = "${mCoin * num}银币"

        }
        refPriceState(num)
    }

    /**
     *  刷新价格的状态
     */
    private fun refPriceState(num: Int) {
        try {
            // If the balance text does not parse as an Int, the exception is caught and ignored,
            // and the icon, tips and pay button keep their previous state.
            val coinNum = tv_coinNum.text.toString().toInt()
            // Example: a balance of 100 with mCoin 30 allows num 3 (total 90) but not num 4 (total
            // 120), which shows the recharge button and the shortage tip instead.
            if (coinNum >= mCoin * num) {
                iv_payOkIcon.visibility = View.VISIBLE
                btn_recharge.visibility = View.GONE
                tv_coinArrearsTips.visibility = View.GONE
                btn_pay.isEnabled = true
            } else {
                iv_payOkIcon.visibility = View.GONE
                btn_recharge.visibility = View.VISIBLE
                tv_coinArrearsTips.visibility = View.VISIBLE
                btn_pay.isEnabled = false
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Each PaySuccessEvent fetches the balance again, and a successful fetch reruns refPriceState
     * with the current mNum, so the pay button follows the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        loadUserBaseInfo()
    }


}
