/*
 * Builds the home screen: a refreshable list of latest resources under a header holding a banner,
 * an ad image, a main recommendation with audio playback, and a block of hot recommendations.
 * initViews wires the listeners, adds the header and then calls loadData, which fires four
 * presenter requests. The presenter answers through the HomeContract.View callbacks (showBanner,
 * showMainRecommand, showRecommandResource, showLatestResource and their Fail variants, then
 * complete). mCurRequestPageNo is the state shared between the list requests and their callbacks.
 * Scrolling fades between a search button and the title bar, and the banner's auto play follows
 * the resume/pause and visibility callbacks.
 */
package com.bribemex.wcsc.ui.fragment

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.ADBannerInfo
import com.bribemex.wcsc.base.bean.MainRecommandInfo
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.contract.HomeContract
import unnamed.HomeHeaderBinding as HeaderHomeBinding
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.media.AudioPlayerService
import com.bribemex.wcsc.media.aliyunplay.PlayAuthMediaSourceModel
import com.bribemex.wcsc.presenter.HomePresenter
import com.bribemex.wcsc.ui.activity.H5Activity
import com.bribemex.wcsc.ui.activity.LoginActivity
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity
import com.bribemex.wcsc.ui.activity.SearchActivity
import unnamed.ResourceAdapter
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import io.reactivex.rxkotlin.subscribeBy
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.header_home.view.*
import org.greenrobot.eventbus.EventBus
import unnamed.ContentOnePictureItemBinding
import unnamed.ContentThreePictureItemBinding
import unnamed.DiscoveryTabEvent
import com.bribemex.wcsc.base.event.SelectTagTypeEvent
import unnamed.TagTypeConstant
import unnamed.ImageSizes
import unnamed.ImageLoader
import unnamed.LoginGuard
import com.bribemex.wcsc.base.event.AudioContentChangeEvent
import unnamed.RxUtils
import unnamed.ScreenUtils
import unnamed.SpecialColumnItemBinding
import unnamed.SystemRepository
import unnamed.UserInfoHelper
import unnamed.getMColor
import unnamed.getMDimension
import unnamed.showToast

/**
 * The header fields below are lateinit and are set only in generateHeaderView, so initViews must
 * run before any presenter callback reaches them.
 */
class HomeFragment : WcscBaseFragment(), HomeContract.View {


    override fun isPrimaryFragment(): Boolean {
        return true
    }

    /**
     * The presenter is created lazily, attached in initViews and detached in onDestroy; its
     * responses arrive through the overrides below.
     */
    private val mPresenter: HomePresenter by lazy { HomePresenter() }
    private val mAdapter: ResourceAdapter by lazy { ResourceAdapter(context!!) }
    /**
     * Both the banner and the ad image use this height, and rvScrollChange uses it as the span
     * over which the title bar fades in.
     */
    private val mBannerHeight: Int by lazy { ImageSizes.instance.getHomeBannerAndResDetailCoverHeight() }
    private val mTitleBarHeight: Float by lazy { getMDimension(R.dimen.title_bar_height) }
    private val mStatusBarHeight: Int by lazy { ScreenUtils.getStatusBarHeight(context!!) }
    private lateinit var mHeaderView: View
    private lateinit var mHeaderBinding: HeaderHomeBinding
    private lateinit var mBannerView: XBanner
    /**
     * Stays null until the fragment is first hidden while the loading view is gone;
     * onFragmentVisible restores the status bar only once this has a value.
     */
    private var isPreviousStatusBarTextColorBlack: Boolean? = null
    /**
     * Set by showBanner and read when the ad image is clicked, so a click before any banner
     * response finds null and does nothing.
     */
    private var mAdItem: ADBannerInfo? = null
    /**
     * The page number of the most recent list request; the success and failure callbacks use it to
     * tell a first page (replace) from a later page (append).
     */
    private var mCurRequestPageNo = 1

    override fun getFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Attaching the presenter comes first so the requests fired by loadData at the end have a view
     * to answer.
     */
    override fun initViews() {
        //初始化
        mPresenter.attachView(this)

        // Passes true to the base class for the initial status bar style; rvScrollChange and
        // showLatestResource change it afterwards.
        setLightStatusBar(true)
        immersionHandler()
        cv_titleBarView.setLeftButtonClickListener(View.OnClickListener {
            SearchActivity.start(context!!)
        })
        tv_searchBtn.setOnClickListener {
            SearchActivity.start(context!!)
        }
        // Tapping reload on the loading view's error state repeats the whole first load, not only
        // the list.
        cv_loadingView.setOnClickReloadListener {
            loadData()
        }
        // Every scroll step recomputes the header's scroll ratio, which drives the title bar fade
        // and the status bar style.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                rvScrollChange()
            }
        })
        rv_list.setOnPullRefreshListener(object : SyvoniaRefreshRecyclerView.OnPullRefreshListener {
            override fun onPullRefresh() {
                loadData()
            }
        })
        rv_list.setOnLoadMoreListener(object : SyvoniaRefreshRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                this@HomeFragment.onLoadMore()
            }

        })
        rv_list.setOnItemClickListener(object : SyvoniaRefreshRecyclerView.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int) {
                // The position is passed straight to the adapter's getData, so it is taken to
                // index the adapter's data and not to count the header.
                ResourceDetailActivity.startWithResource(context!!, mAdapter.getData(position))
            }
        })
        // The header has to exist before loadData runs, because the banner, recommendation and
        // hot-content callbacks write into it.
        mHeaderView = generateHeaderView()
        rv_list.addHeaderView(mHeaderView)
        rv_list.setAdapter(mAdapter)

        //加载数据
        loadData()
    }

    /**
     * Used for the first load, pull-to-refresh and reload; it sends the three header requests and
     * restarts the list at page 1, so a refresh replaces the list rather than appending.
     */
    private fun loadData() {
        mPresenter.getMainRecommand()
        mPresenter.getBanner()
        mPresenter.getRecommandResource()
        loadList(1)
    }

//===============================================  加载更多，刷新  ============================================================

    private fun onLoadMore() {
        // Pages are 10 items long, so the next page is derived from how many items are held: with
        // 20 items, 20 / 10 + 1 = 3.
        loadList(mAdapter.dataSize / 10 + 1)
    }

    private fun loadList(pageIndex: Int) {
        // Recorded before the request goes out so the result callbacks can see which page this
        // answer belongs to.
        mCurRequestPageNo = pageIndex
        mPresenter.getLatestResource(mCurRequestPageNo, 10)
    }

//--------------- 初始化列表头文件 ------------------------------------------

    private fun generateHeaderView(): View {
        // Inflated with no parent, so the layout params read below are the ones declared in the
        // header layout.
        mHeaderBinding = DataBindingUtil.inflate<HeaderHomeBinding>(layoutInflater, R.layout.header_home, null, false)
        //广告大小
        mHeaderBinding.adImage.layoutParams = mHeaderBinding.adImage.layoutParams.apply {
            height = ImageSizes.instance.getHomeBannerAndResDetailCoverHeight()
        }
        //banner控件大小与点击事件
        mBannerView = mHeaderBinding.banner
        // Setting height inside apply and assigning the params back makes the new height take
        // effect on the next layout.
        mBannerView.layoutParams = mBannerView.layoutParams.apply {
            height = mBannerHeight
        }
        // Each banner item wraps an ADBannerInfo (see showBanner), so the click unwraps it and
        // opens the link page only when the link is not empty.
        mBannerView.setOnItemClickListener { _, item, view, position ->
            val adItem = (item as SimpleBannerInfo).xBannerUrl as ADBannerInfo
            val linkUrl = adItem.linkUrl
            if (!TextUtils.isEmpty(linkUrl)) {
                H5Activity.launcher.start(activity!!, linkUrl!!)
            }
        }
        // Same unwrapping as the click listener; the cover URL goes through ImageLoader first and
        // Glide gets the full URL it returns, with the default banner drawable as placeholder and
        // error image.
        mBannerView.loadImage { banner, model, view, position ->
            val adItem = (model as SimpleBannerInfo).xBannerUrl as ADBannerInfo
            ImageLoader.loadImage(adItem.coverUrl) { fullUrl ->
                Glide.with(context)
                        .load(fullUrl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.ic_def_banner_home)
                        .error(R.drawable.ic_def_banner_home)
                        .into(view as ImageView)
            }
        }
        // Reads mAdItem at click time rather than capturing it, so it always uses the ad from the
        // latest showBanner call.
        mHeaderBinding.adImage.setOnClickListener {
            val linkUrl = mAdItem?.linkUrl
            if (!TextUtils.isEmpty(linkUrl)) {
                H5Activity.launcher.start(context!!, linkUrl!!)
            }
        }
        return mHeaderBinding.root
    }

    //------------------------------------------ 热门推荐view 相关 -----------------------------------------------------------------------------------------------------------
    private fun generateHotContent(hotResourceInfoList: List<ResourceInfo>) {
        val padding = getMDimension(R.dimen.dp_14).toInt()
        mHeaderView.ll_hotContainer.removeAllViews()
        mHeaderView.ll_hotContainer.addView(generateLabel("热门推荐"))

        // The view layout is picked by resource type: special columns get the column item, content
        // with three or more images gets the three-picture item, and everything else falls back to
        // the one-picture item.
        hotResourceInfoList.forEachIndexed { index, info ->
            //生成热门资源view
            val itemView = when {
                //专栏
                info.resourceType == ResourceTypeEnum.SPECIAL_COLUMN -> {
                    generateHotBindingInflate<SpecialColumnItemBinding>(R.layout.item_resource_special_column).let {
                        it.specialColumnInfo = info.column
                        it.root
                    }
                }
                //灵修
                info.resourceType == ResourceTypeEnum.CONTENT -> {
                    //三张图片
                    if ((info.content?.images?.size ?: 0) >= 3) {
                        generateHotBindingInflate<ContentThreePictureItemBinding>(R.layout.item_resource_content_three_picture).let {
                            it.contentInfo = info.content
                            it.llPicContainer.layoutParams = it.llPicContainer.layoutParams.apply {
                                height = ImageSizes.instance.getContentItemImageHeight()
                            }
                            it.root
                        }
                    }
                    //一张图片
                    else {
                        generateHotBindingInflate<ContentOnePictureItemBinding>(R.layout.item_resource_content_one_picture).let {
                            it.contentInfo = info.content
                            it.ivPic.let { iv ->
                                iv.layoutParams = iv.layoutParams.apply {
                                    width = ImageSizes.instance.getContentItemImageWidth()
                                    height = ImageSizes.instance.getContentItemImageHeight()
                                }
                            }
                            it.root
                        }
                    }
                }
                else -> {
                    generateHotBindingInflate<ContentOnePictureItemBinding>(R.layout.item_resource_content_one_picture).let {
                        it.contentInfo = info.content
                        it.ivPic.let { iv ->
                            iv.layoutParams = iv.layoutParams.apply {
                                width = ImageSizes.instance.getContentItemImageWidth()
                                height = ImageSizes.instance.getContentItemImageHeight()
                            }
                        }
                        it.root
                    }
                }
            }
            // Only the horizontal padding is replaced; the vertical padding from the item layout
            // is kept.
            itemView.setPadding(padding, itemView.paddingTop, padding, itemView.paddingBottom)
            itemView.setOnClickListener {
                //点击
                ResourceDetailActivity.startWithResource(context!!, hotResourceInfoList[index])
            }
            mHeaderView.ll_hotContainer.addView(itemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The size - 1 test puts dividers between items only, so none follows the last item.
            if (index < hotResourceInfoList.size - 1) {
                //添加分割线
                mHeaderView.ll_hotContainer.addView(View(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getMDimension(R.dimen.dp_0_5).toInt()).apply {
                        leftMargin = getMDimension(R.dimen.dp_14).toInt()
                        rightMargin = getMDimension(R.dimen.dp_14).toInt()
                    }
                    setBackgroundColor(getMColor(R.color.color_d7dae3))
                }
                )
            }
        }
        mHeaderView.ll_hotContainer.addView(TextView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, padding)
            }
            text = "更多推荐"
            background = resources.getDrawable(R.drawable.selector_home_hot_more_btn_bg)
            setTextColor(getMColor(R.color.main_color))
            textSize = 16f
            gravity = Gravity.CENTER
            this.paint.isFakeBoldText = true
            // The "more" button does not navigate here; it posts two EventBus events, a tag
            // selection with the RECOMMEND constant and a discovery tab event with index 1, for
            // their subscribers to act on.
            setOnClickListener {
                EventBus.getDefault().post(SelectTagTypeEvent(TagTypeConstant.RECOMMEND))
                EventBus.getDefault().post(DiscoveryTabEvent(1))
            }
        })
        // Made visible again because showRecommandResource hides the container when an empty list
        // arrives.
        mHeaderView.ll_hotContainer.visibility = View.VISIBLE
    }

    /**
     * Inflates against the hot container so the item's root layout params are resolved, but does
     * not attach it; generateHotContent adds it with its own params.
     */
    private fun <T : ViewDataBinding> generateHotBindingInflate(@LayoutRes layoutId: Int): T {
        return DataBindingUtil.inflate<T>(layoutInflater, layoutId, mHeaderView.ll_hotContainer, false)
    }

    private fun generateLabel(labelName: String): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getMDimension(R.dimen.dp_58).toInt())
            setPadding(getMDimension(R.dimen.dp_14).toInt(), 0, 0, 0)
            setBackgroundColor(getMColor(R.color.color_f4f5f7))
            text = labelName
            setTextColor(getMColor(R.color.color_151516))
            textSize = 21f
            gravity = Gravity.CENTER_VERTICAL
            this.paint.isFakeBoldText = true
        }
    }

    /**
     * Sizes the status bar spacer to the real status bar height so the title bar can sit below it.
     */
    private fun immersionHandler() {
        /**
         * 沉浸式标题栏
         */
        (view_statusBarBlock.layoutParams as ViewGroup.MarginLayoutParams).height = mStatusBarHeight
        // Assigning the same params object back is what makes the height change above apply.
        view_statusBarBlock.layoutParams = view_statusBarBlock.layoutParams
    }

    /**
     * Each ADBannerInfo is wrapped in a SimpleBannerInfo whose getXBannerUrl returns the info
     * itself; the click and image-load callbacks in generateHeaderView cast it back.
     */
    override fun showBanner(list: List<ADBannerInfo>, adItem: ADBannerInfo?) {
        mAdItem = adItem
        mBannerView.setBannerData(arrayListOf<SimpleBannerInfo>().apply {
            list.forEach { info ->
                add(object : SimpleBannerInfo() {
                    override fun getXBannerUrl(): Any = info
                })
            }
        })
        // The ad image is hidden when no ad comes back and otherwise loaded with rounded corners
        // of dp_6 radius.
        mHeaderBinding.adImage.visibility = if (adItem != null) View.VISIBLE else View.GONE
        if (adItem != null) {
            ImageLoader.loadImage(adItem.coverUrl) { fullUrl ->
                Glide.with(context)
                        .load(fullUrl)
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.ic_def_user_account_picture)
                        .error(R.drawable.ic_def_user_account_picture)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(RoundedCornersTransformation(context, getMDimension(R.dimen.dp_6).toInt(), 0))
                        .into(mHeaderBinding.adImage)
            }
        }
    }

    override fun showBannerFail(message: String) {
        showToast(message)
    }

    /**
     * Binds the recommendation into the header and sets the play and item click listeners again on
     * every response, so they always act on the latest info.
     */
    override fun showMainRecommand(info: MainRecommandInfo?) {
        mHeaderBinding.recommandInfo = info
        mHeaderBinding.audioContent!!.playBtn.setOnClickListener {
            // Playback runs only when UserInfoHelper reports a login (otherwise a toast is shown
            // and the login screen opens), and then also passes through LoginGuard.
            doLoginRun {
                LoginGuard.runWhenLoggedIn(context!!) {
                    val audioUrl = info?.audio?.linkUrl
                    // The audio URL is derived from info, so when it is not empty info is not null
                    // and the info!! below holds.
                    if (!TextUtils.isEmpty(audioUrl)) {
                        // Play authorization is fetched on the IO scheduler and delivered on the
                        // main thread; on success the audio service starts with the URL and that
                        // result, and an event carries the cover URL and id.
                        SystemRepository.getPlayAuth(audioUrl!!)
                                .compose(RxUtils.schedulersIoMain())
                                .subscribeBy(onNext = {
                                    AudioPlayerService.start(activity!!, PlayAuthMediaSourceModel(audioUrl, it))
                                    EventBus.getDefault().post(AudioContentChangeEvent(info!!.coverUrl, info.id))
                                }, onError = {
                                    val message = if (it is ApiResultFailException) it.message
                                            ?: "播放失败，请重试" else "播放失败，请重试"
                                    showToast(message)
                                })
                    }
                }
            }
        }
        mHeaderBinding.audioContent!!.root.setOnClickListener {
            // A null recommendation makes the header click do nothing.
            info?.let {
                ResourceDetailActivity.startWithIds(context!!, it.id, ResourceDetailActivity.SupportResourceTypeEnum.CONTENT, it.title)
            }
        }
    }

    override fun showMainRecommandFail(message: String) {
        showToast(message)
    }

    /**
     * An empty list clears and hides the hot block; otherwise generateHotContent rebuilds it and
     * shows it.
     */
    override fun showRecommandResource(list: List<ResourceInfo>) {
        if (list.isEmpty()) {
            mHeaderView.ll_hotContainer.removeAllViews()
            mHeaderView.ll_hotContainer.visibility = View.GONE
        } else {
            generateHotContent(list)
        }
    }

    override fun showLatestResourceFail(message: String) {
        // The full-screen error appears only when the first page fails with nothing in the list; a
        // failed refresh over existing data or a failed later page only shows a toast, keeping the
        // current items.
        if (mCurRequestPageNo == 1 && mAdapter.dataSize == 0) {
            cv_loadingView.showError()
        } else {
            showToast(message)
        }
    }

    override fun showLatestResource(total: Int, list: List<ResourceInfo>) {
        // Page 1 replaces the adapter's data; later pages append to it.
        if (mCurRequestPageNo == 1) {
            // An empty adapter on page 1 means the first successful load, the only time the
            // loading view is hidden and the status bar style is set from whether the banner has
            // any images.
            if (mAdapter.dataSize == 0) {
                //如果原来无数据,关闭加载状态
                cv_loadingView.hideLoading()
                //如果banner线上图片数量为0,将状态栏文字刷新为黑色
                setLightStatusBar(mBannerView.realCount == 0)
            }
            mAdapter.setData(list)
        } else {
            mAdapter.addData(list)
        }
        //是否还有更多
        rv_list.setLoadMoreEnabled(mAdapter.dataSize < total)
    }

    override fun showRecommandResourceFail(message: String) {
        showToast(message)
    }

    /**
     * Ends both the refresh and the load-more indicators whichever one started the request.
     */
    override fun complete() {
        //关闭刷新/加载状态
        rv_list.loadMoreComplete()
        rv_list.refreshComplete()
    }

    /**
     * The banner auto plays only while the fragment is resumed; onFragmentVisible also toggles it
     * when the page is switched.
     */
    override fun onResume() {
        super.onResume()
        mBannerView.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        mBannerView.stopAutoPlay()
    }

    override fun onDestroy() {
        // The presenter is detached before the base class tears down, so later responses do not
        // reach this view.
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Shows the login prompt instead of running the block when no user is logged in.
     */
    private fun doLoginRun(block: () -> Unit) {
        if (!UserInfoHelper.isLogin()) {
            //未登录去登录
            showToast("请先登录")
            LoginActivity.start(context!!)
        } else {
            //已登录执行
            block()
        }
    }

    //-------------------- 可见性判断，状态栏问题 --------------------------------------------------------

    override fun onFragmentVisible(isVisible: Boolean) {
        //页面可见，播放banner
        if (isVisible) {
            //状态栏设置
            if (!cv_loadingView.isVisible && isPreviousStatusBarTextColorBlack != null) {
                // The saved style is restored only after the loading view is gone and a value was
                // saved when the page was hidden.
                setLightStatusBar(isPreviousStatusBarTextColorBlack!!)
            }
            mBannerView.startAutoPlay()
        }
        //页面不可见，暂停banner
        else {
            // While the loading view shows, the style is not saved, so a previous value stays in
            // place.
            if (!cv_loadingView.isVisible) {
                //缓存状态栏文字颜色
                isPreviousStatusBarTextColorBlack = isLightStatusBar()
            }
            //banner停止滚动
            mBannerView.stopAutoPlay()
        }
    }

//-------------------------------- rv滚动时对banner，标题栏的动画 ----------------------------------------------------------

    private fun rvScrollChange() {
        // The fade is skipped while the loading view covers the screen.
        if (cv_loadingView.visibility == View.VISIBLE) return
        //当前划过banner高度比
        val ratio = getRvDistance() / (mBannerHeight - mTitleBarHeight - mStatusBarHeight)
        //更改状态栏颜色
        setLightStatusBar(ratio >= 0.4f)
        // At or below 0 only the search button shows; at 1 or more only the title bar and spacer
        // show; in between the search button fades out as the title bar and spacer fade in, with a
        // ratio of 0.5 giving each 0.5 alpha.
        when {
            ratio <= 0f -> {
                tv_searchBtn.visibility = View.VISIBLE
                cv_titleBarView.visibility = View.GONE
                view_statusBarBlock.visibility = View.INVISIBLE
                tv_searchBtn.alpha = 1f
            }
            ratio >= 1 -> {
                tv_searchBtn.visibility = View.GONE
                cv_titleBarView.visibility = View.VISIBLE
                view_statusBarBlock.visibility = View.VISIBLE
                cv_titleBarView.alpha = 1f
                view_statusBarBlock.alpha = 1f
            }
            else -> {
                tv_searchBtn.visibility = View.VISIBLE
                cv_titleBarView.visibility = View.VISIBLE
                view_statusBarBlock.visibility = View.VISIBLE
                tv_searchBtn.alpha = 1f - ratio
                view_statusBarBlock.alpha = ratio
                cv_titleBarView.alpha = ratio
            }
        }
    }

    /**
     * 获取rv划动距离
     */
    private fun getRvDistance(): Int {
        // The cast means the list must use a LinearLayoutManager; any other layout manager throws
        // here.
        val layoutManager = (rv_list.layoutManager as LinearLayoutManager)
        val pos = layoutManager.findFirstVisibleItemPosition()
        // Returns 0 when the first visible position has no view, which happens before the list has
        // laid out.
        val firstVisibleChildView = layoutManager.findViewByPosition(pos) ?: return 0
        // Assumes every row above has the same height as the first visible one; at position 0, the
        // header, with top at -150 the result is 0 * height + 150 = 150.
        return pos * firstVisibleChildView.height - firstVisibleChildView.top
    }

    override fun showError(throwable: Throwable?) {}

    companion object {
        /**
         * Only the no-argument constructor is used, and no arguments are put in a Bundle.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

}
