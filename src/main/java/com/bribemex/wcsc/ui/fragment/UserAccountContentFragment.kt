/*
 * Shows one kind of purchasable account item (gold recharge, VIP card, silver recharge or group
 * team) as a list, loaded from PayRechargeRepository according to the content type stored in the
 * arguments. Each response is mapped to UserAccountContentWrap rows holding a picture, an id, a
 * price and the coin that price is in. Tapping a row toggles a single selection kept in
 * selectedPosition, animates that row's selector flag and posts a CoinSelectEvent carrying either
 * the chosen item or no item. A PaySuccessEvent clears the selection and reloads, and both the
 * EventBus registration and the request subscriptions last from view creation until onDestroyView.
 */
package com.bribemex.wcsc.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.UserAccountContentWrap
import com.bribemex.wcsc.base.custom.SimpleAnimatorListener
import com.bribemex.wcsc.base.menum.CoinTypeEnum
import com.bribemex.wcsc.base.menum.UserAccountContentTypeEnum
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_user_account_content.*
import kotlinx.android.synthetic.main.item_user_account_content.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseRecyclerAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.CoinSelectEvent
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.ImageSizes
import unnamed.PayRechargeRepository
import unnamed.PaySuccessEvent
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.RxUtils
import unnamed.getMDimension

class UserAccountContentFragment : WcscBaseFragment() {

    companion object {
        private const val KEY_IS_PRIMARY_FRAGMENT = "intent_key_is_primary_fragment"
        private const val KEY_CONTENT_TYPE = "intent_key_content_type"

        /**
         * When isPrimaryFragment is null, no boolean is stored, so getFragmentView later reads
         * false, which is the default of getBoolean.
         */
        fun newInstance(contentType: UserAccountContentTypeEnum, isPrimaryFragment: Boolean? = false): UserAccountContentFragment {
            return UserAccountContentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CONTENT_TYPE, contentType)
                    isPrimaryFragment?.let { putBoolean(KEY_IS_PRIMARY_FRAGMENT, it) }
                }
            }
        }

    }

    private var isPrimary = false

    /**
     * getFragmentView overwrites this from the arguments before initViews triggers any load, so
     * this initial value is never used to pick a request.
     */
    private var contentType = UserAccountContentTypeEnum.GOLD_COIN

    /**
     * Holds the adapter position of the selected row, or -1 when nothing is selected. bindItem
     * reads it, so a recycled row shows the flag only if it is the selected position.
     */
    private var selectedPosition = -1

    private lateinit var mAdapter: BaseRecyclerAdapter<UserAccountContentWrap>

    // Requests whose answers fill the view; cleared with it.
    private val mDisposables = CompositeDisposable()

    /**
     * When the fragment becomes hidden, the selection is dropped and every row is rebound, so
     * bindItem hides each flag without animation. No CoinSelectEvent is posted on this path.
     */
    override fun onFragmentVisible(isVisible: Boolean) {
        if (!isVisible) {
            selectedPosition = -1
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This registration is paired with the unregister in onDestroyView, so events reach
        // only a view that exists; a new view loads its list again in initViews.
        EventBus.getDefault().register(this)
        // The !! and the cast mean the fragment needs arguments holding a content type, as
        // newInstance supplies; a missing bundle or key throws here.
        contentType = arguments!!.getSerializable(KEY_CONTENT_TYPE) as UserAccountContentTypeEnum
        isPrimary = arguments!!.getBoolean(KEY_IS_PRIMARY_FRAGMENT)
        return inflater.inflate(R.layout.fragment_user_account_content, container, false)
    }

    override fun isPrimaryFragment(): Boolean {
        return isPrimary
    }

    override fun initViews() {
        cv_loadingView.setOnClickReloadListener {
            loadData()
        }
        rv_list.setPullRefreshEnabled(false)
        mAdapter = object : BaseRecyclerAdapter<UserAccountContentWrap>(context, R.layout.item_user_account_content) {
            // Binding sets the flag without animation, so rows that scroll back into view do not
            // replay the fade; only taps animate.
            override fun bindItem(itemView: View, position: Int, info: UserAccountContentWrap) {
                if (selectedPosition == position) {
                    selectorFlagShow(itemView.fl_selectorFlag, false)
                } else {
                    selectorFlagHide(itemView.fl_selectorFlag, false)
                }
                // ImageLoader passes a URL to this callback, and Glide then loads it into the row
                // with a placeholder, an error image and corners rounded by the dp_10 dimension.
                ImageLoader.loadImage(info.picture) { fullUrl ->
                    Glide.with(this@UserAccountContentFragment.context)
                            .load(fullUrl)
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.ic_def_user_account_picture)
                            .error(R.drawable.ic_def_user_account_picture)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .transform(RoundedCornersTransformation(this@UserAccountContentFragment.context, this@UserAccountContentFragment.getMDimension(R.dimen.dp_10).toInt(), 0))
                            .into(itemView.iv_pricePrice)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter.ItemViewHolder {
                // Every row's height is replaced by the height from ImageSizes, whatever height
                // the item layout declares.
                return super.onCreateViewHolder(parent, viewType).apply {
                    itemView.layoutParams = itemView.layoutParams.apply {
                        height = ImageSizes.instance.getAccountItemImageHeight()
                    }
                }
            }
        }

        rv_list.setOnItemClickListener(object : SyvoniaRefreshRecyclerView.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView?, itemView: View, position: Int) {
                // The flag on the previous selection is hidden first, and only then is the tap
                // handled. For example, tapping row 2 and then row 5 fades out row 2's flag, sets
                // selectedPosition to 5 and posts item 5. Tapping row 5 again sets -1 and posts no
                // item.
                reset()
                if (selectedPosition == position) {
                    selectedPosition = -1
                    EventBus.getDefault().post(CoinSelectEvent(false, contentType))
                } else {
                    selectedPosition = position
                    EventBus.getDefault().post(CoinSelectEvent(true, contentType, mAdapter.getItem(position)))
                }
                // This runs in both branches. On a deselect it changes nothing, because the fade
                // started by reset keeps the view VISIBLE until it ends, and selectorFlagShow only
                // acts on a GONE view. As a result the flag ends up hidden.
                selectorFlagShow(itemView.fl_selectorFlag)
            }

        })


        rv_list.setAdapter(mAdapter)

        loadData()
    }

    /**
     * Each content type calls its own request, using RxUtils.schedulersIoMain, and reports results
     * through cv_loadingView. An error shows the error state, and its reload click calls this
     * method again. A success replaces all adapter items and hides the loading view. A null price
     * becomes -1. GOLD_COIN rows are priced in RMB from androidRmb and carry firstRecharge. VIP
     * and SILVER_COIN rows are priced in gold coins.
     */
    private fun loadData() {
        when (contentType) {
            UserAccountContentTypeEnum.GOLD_COIN -> {
                PayRechargeRepository.getGoldRecharge()
                        .compose(RxUtils.schedulersIoMain())
                        .subscribeBy(onError = {
                            cv_loadingView.showError()
                        }, onNext = {
                            mAdapter.setItems(it.map { wrap ->
                                UserAccountContentWrap(wrap.coverUrl, wrap.id, wrap.price?.androidRmb
                                        ?: -1, CoinTypeEnum.RMB, wrap.firstRecharge)
                            })
                            cv_loadingView.hideLoading()
                        }).addTo(mDisposables)
            }
            UserAccountContentTypeEnum.VIP -> {
                PayRechargeRepository.getMemberCard()
                        .compose(RxUtils.schedulersIoMain())
                        .subscribeBy(onError = {
                            cv_loadingView.showError()
                        }, onNext = {
                            mAdapter.setItems(it.map { wrap ->
                                UserAccountContentWrap(wrap.coverUrl, wrap.id,
                                        wrap.price?.goldCoin ?: -1, CoinTypeEnum.GOLD_COIN)
                            })
                            cv_loadingView.hideLoading()
                        }).addTo(mDisposables)
            }
            UserAccountContentTypeEnum.SILVER_COIN -> {
                PayRechargeRepository.getSilverRecharge()
                        .compose(RxUtils.schedulersIoMain())
                        .subscribeBy(onError = {
                            cv_loadingView.showError()
                        }, onNext = {
                            mAdapter.setItems(it.map { wrap ->
                                UserAccountContentWrap(wrap.coverUrl, wrap.id, wrap.price?.goldCoin
                                        ?: -1, CoinTypeEnum.GOLD_COIN)
                            })
                            cv_loadingView.hideLoading()
                        }).addTo(mDisposables)
            }
            UserAccountContentTypeEnum.GROUP_TEAM -> {
                PayRechargeRepository.getGroupTeam()
                        .compose(RxUtils.schedulersIoMain())
                        .subscribeBy(onError = {
                            cv_loadingView.showError()
                        }, onNext = {
                            mAdapter.setItems(it.map { wrap ->
                                val type: CoinTypeEnum
                                val number: Int
                                // priced in silver coins when a silver price above 1 is set, otherwise in gold coins
                                if (wrap.price?.silverCoin ?: 0 > 1) {
                                    type = CoinTypeEnum.SILVER_COIN
                                    number = wrap.price?.silverCoin ?: -1
                                } else {
                                    type = CoinTypeEnum.GOLD_COIN
                                    number = wrap.price?.goldCoin ?: -1
                                }
                                UserAccountContentWrap(wrap.coverUrl, wrap.id, number, type)
                            })
                            cv_loadingView.hideLoading()
                        }).addTo(mDisposables)
            }
        }
    }


    /**
     * This only acts on a GONE flag. With animation, it fades alpha from 0 to 1 over 200 ms. A
     * flag that is still VISIBLE, including one in the middle of fading out, is left as it is.
     */
    private fun selectorFlagShow(flagView: View, isAnim: Boolean = true) {
        if (flagView.visibility == View.GONE) {
            flagView.visibility = View.VISIBLE
            if (isAnim) {
                ObjectAnimator.ofFloat(flagView, "alpha", 0F, 1F).apply {
                    duration = 200
                    start()
                }
            }
        }
    }

    /**
     * This only acts on a VISIBLE flag. In the animated path, GONE is set when the 200 ms fade
     * ends, so the view stays VISIBLE until then.
     */
    private fun selectorFlagHide(flagView: View, isAnim: Boolean = true) {
        if (flagView.visibility == View.VISIBLE) {
            if (isAnim) {
                ObjectAnimator.ofFloat(flagView, "alpha", 1F, 0F).apply {
                    duration = 200
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            flagView.visibility = View.GONE
                        }
                    })
                    start()
                }
            } else {
                flagView.visibility = View.GONE
            }
        }
    }

    /**
     * At this point selectedPosition still holds the old selection, because the click handler
     * changes it afterwards. If that row is on screen, its flag fades out. Otherwise
     * notifyItemChanged makes it rebind later, when bindItem applies the updated selectedPosition.
     */
    private fun reset() {
        if (selectedPosition != -1) {
            val oldItemView = rv_list.layoutManager.findViewByPosition(selectedPosition)
            if (null != oldItemView) {
                selectorFlagHide(oldItemView.fl_selectorFlag)
            } else {
                mAdapter.notifyItemChanged(selectedPosition)
            }
        }
    }


    /**
     * This runs on the main thread because it touches the views. The selection is cleared and the
     * loading view is shown before the reload replaces the items. No CoinSelectEvent is posted
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        selectedPosition = -1
        cv_loadingView.showLoading()
        loadData()
    }

    /**
     * Unregistering and clearing happen before super, so no later event or response reaches the
     * views of this destroyed view. clear, unlike dispose, leaves mDisposables usable for requests
     * from the next view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        mDisposables.clear()
        super.onDestroyView()
    }

}
