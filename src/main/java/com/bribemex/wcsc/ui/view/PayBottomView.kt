/*
 * loadData stores the resource, id and type, shows the column button only for content inside a
 * column, and calls loadPrice. loadPrice puts the bar into a loading state, cancels any earlier
 * request and fetches the price; showPrice then either hides the bar and calls the hide listener,
 * or stores the price and shows one buy button per coin type that has a price. buy reads the
 * stored resource and sends a logged-out user to LoginActivity instead of settlement. A failed
 * load turns the price text into a retry action, and the request is disposed when the view leaves
 * the window.
 */
package com.bribemex.wcsc.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.BuyPriceInfo
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.menum.CoinTypeEnum
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.ui.activity.LoginActivity
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity
import com.bribemex.wcsc.ui.activity.SettlementActivity
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import unnamed.PayRechargeRepository
import unnamed.RxUtils
import unnamed.ScreenUtils
import unnamed.UserInfoHelper

/**
 * 资源详情底部的购买栏：资源的金币、银币价格（price/search_goods_price）与购买按钮，购买进入结算页（先登录）。
 * A content of a special column also offers the column's page, where the whole column is sold.
 * With no coin price to pay, the bar hides itself and tells the hide listener.
 */
class PayBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val tvPrice: TextView
    private val tvColumnBtn: TextView
    private val tvGoldBuyBtn: TextView
    private val tvSilverBuyBtn: TextView

    /**
     * Set through setOnHideListener and invoked by showPrice when neither coin price is present;
     * while it is null, hiding happens silently.
     */
    private var onHideListener: (() -> Unit)? = null
    /**
     * The running price request, kept so that a new load or detaching can cancel it.
     */
    private var priceDisposable: Disposable? = null

    private var resourceInfo: ResourceInfo? = null
    /**
     * Stays -1 until loadData supplies the resource id.
     */
    private var goodsId: Int = -1
    private var goodsType: ResourceTypeEnum = ResourceTypeEnum.CONTENT
    /**
     * Set only by showPrice when at least one coin price exists, and cleared at the start of each
     * load.
     */
    private var price: BuyPriceInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pay_bottom, this, true)
        tvPrice = findViewById(R.id.tv_price)
        tvColumnBtn = findViewById(R.id.tv_columnBtn)
        tvGoldBuyBtn = findViewById(R.id.tv_goldBuyBtn)
        tvSilverBuyBtn = findViewById(R.id.tv_silverBuyBtn)
        // The buttons read price at click time, so a click is ignored while price is null or when
        // that coin's price is null.
        tvGoldBuyBtn.setOnClickListener { price?.goldCoin?.let { buy(it, CoinTypeEnum.GOLD_COIN) } }
        tvSilverBuyBtn.setOnClickListener { price?.silverCoin?.let { buy(it, CoinTypeEnum.SILVER_COIN) } }
    }

    fun setOnHideListener(listener: () -> Unit) {
        onHideListener = listener
    }

    /**
     * Shows the price of the resource [id] of type [rte] and sells [resourceInfo].
     *
     * @param specialColumnId the column the content belongs to, or -1
     * @param specialColumnName that column's name
     */
    fun loadData(resourceInfo: ResourceInfo, id: Int, rte: ResourceTypeEnum, specialColumnId: Int, specialColumnName: String?) {
        this.resourceInfo = resourceInfo
        this.goodsId = id
        this.goodsType = rte
        // The column button appears only for content with a positive column id; -1 or 0 hides it.
        if (rte == ResourceTypeEnum.CONTENT && specialColumnId > 0) {
            tvColumnBtn.visibility = View.VISIBLE
            tvColumnBtn.setOnClickListener {
                ResourceDetailActivity.startWithIds(context, specialColumnId,
                        ResourceDetailActivity.SupportResourceTypeEnum.SPECIAL_COLUMN, specialColumnName)
            }
        } else {
            tvColumnBtn.visibility = View.GONE
        }
        loadPrice()
    }

    private fun loadPrice() {
        // Cleared before the request so that a buy click during loading cannot use the previous
        // resource's price.
        price = null
        tvPrice.text = "价格获取中..."
        // Removes the retry listener left by an earlier failure.
        tvPrice.setOnClickListener(null)
        tvGoldBuyBtn.visibility = View.GONE
        tvSilverBuyBtn.visibility = View.GONE
        // Cancelling the earlier request keeps a slower, older response from overwriting the price
        // of the current load.
        priceDisposable?.dispose()
        priceDisposable = PayRechargeRepository.getGoodsPrice(goodsType, goodsId)
                .compose(RxUtils.schedulersIoMain())
                .subscribeBy(onError = {
                    tvPrice.text = "价格获取失败，点击重试"
                    tvPrice.setOnClickListener { loadPrice() }
                }, onNext = { showPrice(it) })
    }

    private fun showPrice(price: BuyPriceInfo) {
        val goldCoin = price.goldCoin
        val silverCoin = price.silverCoin
        // For example, a result with both prices null hides the whole bar and leaves price null.
        if (goldCoin == null && silverCoin == null) {
            // Nothing to pay in coins: there is nothing this bar can sell.
            visibility = View.GONE
            onHideListener?.invoke()
            return
        }
        this.price = price
        // With gold 10 and silver 20 this shows "10金币 / 20银币"; with only silver 20 it shows
        // "20银币".
        tvPrice.text = listOfNotNull(goldCoin?.let { "${it}金币" }, silverCoin?.let { "${it}银币" }).joinToString(" / ")
        tvGoldBuyBtn.visibility = if (goldCoin != null) View.VISIBLE else View.GONE
        tvSilverBuyBtn.visibility = if (silverCoin != null) View.VISIBLE else View.GONE
    }

    private fun buy(coin: Int, coinType: CoinTypeEnum) {
        // Before loadData has set a resource, a buy click does nothing.
        val resourceInfo = resourceInfo ?: return
        if (!UserInfoHelper.isLogin()) {
            ScreenUtils.showToast("请先登录")
            LoginActivity.start(context)
            return
        }
        SettlementActivity.start(context, resourceInfo, coin, coinType)
    }

    override fun onDetachedFromWindow() {
        // Cancelling on detach keeps a late response from updating views that are no longer on
        // screen.
        priceDisposable?.dispose()
        super.onDetachedFromWindow()
    }
}
