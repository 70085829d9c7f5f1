/*
 * Shows the detail page for either an article (CONTENT) or a special column. The page's id, type
 * and optional title come from the launch intent. loadData asks ResourceDetailPresenter for the
 * detail; the presenter calls back getContentDetailSuccess or getSpecialColumnDetailSuccess. Those
 * fill fragmentList with the tab fragments, build shareInfo, then hand off to renderHeader.
 * renderHeader sizes the collapsing header, sets up the scroll listener that fades the title bar,
 * and shows or hides the purchase bar. Several pieces of state link these paths: mID filters every
 * event, hasCollection and isBlackCollectionBtn pick the collection icon, and isNeedShowPayBottom
 * and headerContainerHeight are reused when a full-screen video exits. Purchase and login events
 * reload the page, collect and cancel go through the presenter behind a loading dialog, and
 * failures carrying a tagged message open group dialogs.
 */
package com.bribemex.wcsc.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.syvonia.component.common.widget.CustomViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.ContentInfo
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.bean.SpecialColumnInfo
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.base.view.LoadingView
import com.bribemex.wcsc.base.view.TitleBarView
import com.bribemex.wcsc.presenter.ResourceDetailPresenter
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import com.bribemex.wcsc.ui.fragment.ContentH5Fragment
import com.bribemex.wcsc.ui.fragment.CourseOutlineFragment
import com.bribemex.wcsc.ui.fragment.RecommendFragment
import com.bribemex.wcsc.ui.fragment.TeacherFragment
import com.bribemex.wcsc.ui.view.PayBottomView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ConfirmDialog
import unnamed.LoadingDialog
import unnamed.BuyContentOrColumnSuccessEvent
import unnamed.LoginEvent
import unnamed.getMColor
import unnamed.getMDimension
import unnamed.showToast
import unnamed.MLog
import unnamed.UserInfoHelper
import unnamed.ScreenUtils
import unnamed.UserRepository
import unnamed.H5UrlRouter
import unnamed.ImageSizes
import unnamed.ImageLoader
import unnamed.RxUtils
import io.reactivex.rxkotlin.subscribeBy
import unnamed.ShareInfo
import unnamed.ShareDialog
import unnamed.ResourceDetailContract
import unnamed.VideoFullScreenEvent
import unnamed.CustomViewEvent
import unnamed.FragmentCommonStatePageAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 资源详情
 */
class ResourceDetailActivity : WcscBaseActivity(), ResourceDetailContract.View {

    /** 转到详情页支持的资源类型 */
    enum class SupportResourceTypeEnum {
        /** 文章 */
        CONTENT,
        /** 专栏 */
        SPECIAL_COLUMN
    }

    /**
     * Holds the intent keys and two launch helpers; startWithResource only unpacks a ResourceInfo
     * and delegates to startWithIds.
     */
    companion object {

        /**
         * These keys are written by startWithIds and read back in onCreate, so a key changed in
         * one place must be changed in both.
         */
        private const val INTENT_KEY_TITLE = "intent_key_title"
        private const val INTENT_KEY_ID = "intent_key_id"
        private const val INTENT_KEY_SUPPORT_RESOURCE_TYPE = "intent_key_support_resource_type"
        private const val INTENT_KEY_SPECIAL_COLUMN_ID = "intent_key_special_column_id"
        private const val INTENT_KEY_SPECIAL_COLUMN_NAME = "intent_key_special_column_name"

        /**
         * 启动，通过资源对象跳转
         * @param context Context
         * @param resourceInfo ResourceInfo
         */
        fun startWithResource(context: Context, resourceInfo: ResourceInfo) {
            // Only CONTENT and SPECIAL_COLUMN resources open this page. Any other resourceType, or
            // a null content or column object, starts nothing and reports nothing.
            if (resourceInfo.resourceType == ResourceTypeEnum.CONTENT) {
                resourceInfo.content?.let {
                    // The content title comes from intro.title while the column title comes from
                    // title; either one becomes the title bar text shown before the detail
                    // finishes loading.
                    startWithIds(context, it.id, SupportResourceTypeEnum.CONTENT, it.intro.title)
                }
            } else if (resourceInfo.resourceType == ResourceTypeEnum.SPECIAL_COLUMN) {
                resourceInfo.column?.let {
                    startWithIds(context, it.id, SupportResourceTypeEnum.SPECIAL_COLUMN, it.title)
                }
            }
        }

        /**
         * 启动，跳转到详情页
         * @param context Context
         * @param id [supportResourceType]对应的资源id
         * @param supportResourceType SupportResourceTypeEnum 文章 or 专栏
         * @param title String? 标题，可空
         * @param scId Int? 资源所属专栏id，可空
         * @param scName String? 资源所属专栏名称，可空
         */
        fun startWithIds(context: Context,
                  id: Int,
                  supportResourceType: SupportResourceTypeEnum,
                  title: String? = null,
                  scId: Int? = null,
                  scName: String? = null) {
            // Every extra is put, even when null, and onCreate reads every one of them.
            val intent = Intent(context, ResourceDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_ID, id)
            // The enum goes in as a Serializable (Kotlin enums are Serializable), and onCreate
            // casts it back with getSerializableExtra.
            intent.putExtra(INTENT_KEY_SUPPORT_RESOURCE_TYPE, supportResourceType)
            intent.putExtra(INTENT_KEY_TITLE, title)
            // scId is an Int?, so it is stored as a boxed value; when it is null, the getIntExtra
            // call in onCreate falls back to -1.
            intent.putExtra(INTENT_KEY_SPECIAL_COLUMN_ID, scId)
            intent.putExtra(INTENT_KEY_SPECIAL_COLUMN_NAME, scName)
            context.startActivity(intent)
        }
    }

    /**
     * Presenter
     */
    private val presenter by lazy { ResourceDetailPresenter() }

    /**
     * titleBar 前景色
     */
    private val titleBarTextColor by lazy { getMColor(R.color.color_151516) }

    /**
     * Tab fragments in tab order. Each success callback clears and refills this same list; the
     * list is handed to the pager adapter when the adapter is first created, and it is also walked
     * by the back-button handlers.
     */
    private val fragmentList = arrayListOf<WcscBaseFragment>()

    /**
     * 状态栏高度
     */
    private val statusBarHeight by lazy { ScreenUtils.getStatusBarHeight(applicationContext) }

    /**
     * The first child of the collection button added to the title bar. Its drawable depends on
     * both hasCollection and the scroll-driven colour held in isBlackCollectionBtn.
     */
    private lateinit var mIvCollectionBtn: ImageView

    /**
     * The share icon; applyBackIconStyle switches it between white and black.
     */
    private lateinit var mIvShareBtn: ImageView

    /**
     * Starts as the intent title, which may be null, and is replaced by the loaded title before
     * renderHeader puts it into tv_title and the title bar.
     */
    private var mTitle: String? = null

    /**
     * -1 when the intent has no id. This id is passed to every presenter call and is compared
     * against each incoming event's id.
     */
    private var mID: Int = -1

    /**
     * 收藏黑色图标标识
     */
    private var isBlackCollectionBtn: Boolean = true

    /**
     * 当前用户是否在收藏列表（收藏或取消收藏成功后，本地更改）
     */
    private var hasCollection = false

    /**
     * 分享信息
     */
    internal var shareInfo: ShareInfo? = null

    /**
     * Shown by startCollect, startCancelCollect and the join-group flow, and dismissed in their
     * success, fail or error callbacks.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    /**
     * 是否需要购买
     */
    private var isNeedShowPayBottom = false

    /** 资源所属专栏id */
    private var specialColumnId: Int = -1

    /** 资源所属专栏名称 */
    private var specialColumnName: String? = null

    /** 支持的资源类型 */
    private lateinit var mSupportResourceType: SupportResourceTypeEnum

    /**
     * Set only by the column callback, so it stays null on an article page; renderHeader passes it
     * to the purchase bar.
     */
    private var specialColumnInfo: SpecialColumnInfo? = null

    /**
     * Set only by the article callback, so it stays null on a column page.
     */
    private var contentInfo: ContentInfo? = null

    /**
     * Handles an event only when its id matches this page. Entering full screen collapses the
     * header to 0 height, hides the title bar, status bar block and purchase bar, and removes the
     * container's bottom margin. Exiting restores the header to headerContainerHeight, which stays
     * 0 until renderHeader's layout pass has run. It brings back the purchase bar and its margin
     * only when isNeedShowPayBottom is true.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFullscreenVideoEvent(event: VideoFullScreenEvent) {
        if (event.id == mID) {
            val ctlHeaderContainer = findViewById<CollapsingToolbarLayout>(R.id.ctl_headerContainer)
            if (event.isFull) {
                val marginLayoutParams = ctlHeaderContainer.layoutParams as (ViewGroup.MarginLayoutParams)
                // A height of 0 leaves the whole screen to the scrolling content, which holds the
                // playing video.
                marginLayoutParams.height = 0
                ctlHeaderContainer.layoutParams = marginLayoutParams
                findViewById<TitleBarView>(R.id.cv_titleBarView).visibility = View.GONE
                findViewById<View>(R.id.view_statusBarBlock).visibility = View.GONE
                findViewById<PayBottomView>(R.id.cv_payBottomView).visibility = View.GONE
                val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.cl_container)
                val clMarginLayoutParams = coordinatorLayout.layoutParams as (ViewGroup.MarginLayoutParams)
                clMarginLayoutParams.bottomMargin = 0
                coordinatorLayout.layoutParams = clMarginLayoutParams
            } else {

                val marginLayoutParams = ctlHeaderContainer.layoutParams as (ViewGroup.MarginLayoutParams)
                marginLayoutParams.height = headerContainerHeight
                ctlHeaderContainer.layoutParams = marginLayoutParams
                findViewById<TitleBarView>(R.id.cv_titleBarView).visibility = View.VISIBLE
                findViewById<View>(R.id.view_statusBarBlock).visibility = View.VISIBLE
                // When no purchase is needed, the bottom margin stays 0 as set on entry.
                if (isNeedShowPayBottom) {
                    findViewById<PayBottomView>(R.id.cv_payBottomView).visibility = View.VISIBLE
                    val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.cl_container)
                    val clMarginLayoutParams = coordinatorLayout.layoutParams as (ViewGroup.MarginLayoutParams)
                    clMarginLayoutParams.bottomMargin = getMDimension(R.dimen.pay_bottom_height).toInt()
                    coordinatorLayout.layoutParams = clMarginLayoutParams
                }
            }
        }
    }

    /**
     * Adds the event's view to the root container while full screen and removes that same view
     * instance on exit. Events whose id differs from mID are ignored.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5FullscreenVideoEvent(event: CustomViewEvent) {
        if (event.id == mID) {
            if (event.isFull) {
                val size = ScreenUtils.getScreenSize(this)
                // renderHeader uses first as the screen width, so this gives the view swapped
                // dimensions: on a screen reported as (1080, 1920), the view is 1920 wide and 1080
                // high.
                event.view.layoutParams = RelativeLayout.LayoutParams(size.second, size.first)
                findViewById<RelativeLayout>(R.id.rl_rootContainer).addView(event.view)
            } else {
                findViewById<RelativeLayout>(R.id.rl_rootContainer).removeView(event.view)
            }
        }
    }

    /**
     * A purchase of this resource reloads the detail, so that needBuy, the tabs and the purchase
     * bar reflect the new state.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyContentOrColumnSuccessEvent(event: BuyContentOrColumnSuccessEvent) {
        if (event.id == mID) {
            findViewById<LoadingView>(R.id.cv_loadingView).showLoading()
            loadData()
        }
    }

    /**
     * Any login reloads the page without checking an id, because the collected and need-to-buy
     * flags depend on the current user.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        findViewById<LoadingView>(R.id.cv_loadingView).showLoading()
        loadData()
    }

    /**
     * Header 高度
     */
    private var headerContainerHeight: Int = 0

    /** The header's offset listener, replaced (not added again) when a reload renders the header. */
    private var headerOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * The intent extras must be read before initView, because initView shows mTitle and ends by
     * calling loadData, which needs mID and mSupportResourceType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mID = intent.getIntExtra(INTENT_KEY_ID, -1)
        // This cast throws if the type extra is missing, so the page has to be started through
        // startWithIds or startWithResource.
        mSupportResourceType = intent.getSerializableExtra(INTENT_KEY_SUPPORT_RESOURCE_TYPE) as SupportResourceTypeEnum
        this.mTitle = intent.getStringExtra(INTENT_KEY_TITLE)
        specialColumnId = intent.getIntExtra(INTENT_KEY_SPECIAL_COLUMN_ID, -1)
        specialColumnName = intent.getStringExtra(INTENT_KEY_SPECIAL_COLUMN_NAME)
        // Runs before setContentView so the window already draws under a transparent status bar
        // when the layout is inflated.
        setupStatusBar()
        setContentView(R.layout.activity_content)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // any() asks the fragments in order and stops at the first added fragment whose
        // onLeftBtnBackPressed returns true; only when none does is the page finished.
        findViewById<TitleBarView>(R.id.cv_titleBarView)
                .setLeftButtonClickListener {
                    // 已添加的 fragment 处理了返回时不关闭页面
                    if (fragmentList.any { it.isAdded && it.onLeftBtnBackPressed() }) {
                    } else {
                        finish()
                    }
                }
        // The view is attached before loadData at the end of initView, so the presenter's
        // callbacks have a view to report to.
        presenter.attachView(this)
        // addRightButton returns a container whose first child is the icon. It is kept so the
        // collect callbacks and the scroll styling can swap its drawable later.
        mIvCollectionBtn = findViewById<TitleBarView>(R.id.cv_titleBarView)
                .addRightButton(R.drawable.ic_title_bar_collection_white, View.OnClickListener {
                    // A logged-out tap opens the login page; the LoginEvent sent after login then
                    // reloads this page with the user's collected state.
                    if (!UserInfoHelper.isLogin()) {
                        showToast("请先登录")
                        LoginActivity.start(this@ResourceDetailActivity)
                    } else {
                        // hasCollection starts with the loaded value and is then changed locally
                        // on each successful collect or cancel, so taps alternate between the two
                        // requests.
                        if (!hasCollection) {
                            startCollect()
                        } else {
                            startCancelCollect()
                        }
                    }
                })
                .getChildAt(0) as ImageView
        mIvShareBtn = findViewById<TitleBarView>(R.id.cv_titleBarView)
                .addRightButton(R.drawable.ic_title_bar_share_white, View.OnClickListener {
                    ShareClickListener(this).onClick(it)
                })
                .getChildAt(0) as ImageView
        // The window status bar is translucent, so this block is sized to the status bar height to
        // reserve that strip; the scroll listener later paints it.
        val viewStatusBarBlock = findViewById<View>(R.id.view_statusBarBlock)
        val statusBarBlockMarginLayoutParams = viewStatusBarBlock.layoutParams as (ViewGroup.MarginLayoutParams)
        statusBarBlockMarginLayoutParams.height = statusBarHeight
        viewStatusBarBlock.layoutParams = statusBarBlockMarginLayoutParams
        // Tapping reload on the loading view's error state repeats the same request.
        findViewById<LoadingView>(R.id.cv_loadingView)
                .setOnClickReloadListener { loadData() }
        // 禁止内容 ViewPager 滑动
        findViewById<CustomViewPager>(R.id.vp_content).setScrollEnabled(false)
        // Shows the intent title, which may be null, until the detail arrives.
        findViewById<TitleBarView>(R.id.cv_titleBarView)
                .setTitle(mTitle)
        loadData()
    }

    /**
     * 请求数据
     */
    private fun loadData() {
        // The page type fixed at launch picks between the article request and the column request;
        // the same split is used for collect and cancel.
        if (mSupportResourceType == SupportResourceTypeEnum.CONTENT) {
            presenter.getContentDetail(mID)
        } else {
            presenter.getSpecialColumnDetail(mID)
        }
    }

    /**
     * 开始收藏
     */
    private fun startCollect() {
        // The dialog stays up until collectSuccess or collectFail dismisses it.
        loadingDialog.showMessage("正在收藏，请稍等...")
        if (mSupportResourceType == SupportResourceTypeEnum.CONTENT) {
            presenter.collectContent(mID)
        } else {
            presenter.collectSpecialColumn(mID)
        }
    }

    /**
     * 取消收藏
     */
    private fun startCancelCollect() {
        loadingDialog.showMessage("正在取消收藏，请稍等...")
        if (mSupportResourceType == SupportResourceTypeEnum.CONTENT) {
            presenter.cancelCollectContent(mID)
        } else {
            presenter.cancelCollectSpecialColumn(mID)
        }
    }

    /**
     * Shared last step of both success callbacks. It stores needBuy and hasCollect, sets the
     * collection icon, sizes the banner and loads the cover, and measures the header after the
     * next layout pass. It also sets the placeholder margin, replaces the scroll listener, shows
     * or hides the purchase bar, and finally hides the loading view.
     */
    private fun renderHeader(id: Int,
                             resourceType: ResourceTypeEnum,
                             coverUrl: String?,
                             hasCollect: Boolean,
                             isSingleModule: Boolean,
                             needBuy: Boolean) {
        // Kept so that exiting a full-screen video knows whether to bring the purchase bar back.
        this.isNeedShowPayBottom = needBuy
        this.hasCollection = hasCollect
        // The collected icon, or (a reload may find it no longer collected) the uncollected one
        // in the colour applyBackIconStyle last chose.
        if (hasCollect) {
            mIvCollectionBtn.setImageResource(R.drawable.ic_title_bar_collection_already)
        } else {
            mIvCollectionBtn.setImageResource(if (isBlackCollectionBtn) R.drawable.ic_title_bar_collection_black else R.drawable.ic_title_bar_collection_white)
        }
        // The banner height is both the banner view's height and the height requested from the
        // image service, so the image fits the box.
        val bannerHeight = ImageSizes.instance.getHomeAdImageHeight()
        val titleBarHeight = getMDimension(R.dimen.title_bar_height).toInt()
        val contentTabHeight = getMDimension(R.dimen.content_tab_layout_height).toInt()
        // Captured by both listeners below: the global layout listener writes it and the offset
        // listener reads it. It stays 0 until that first layout pass, and the offset listener
        // ignores every event while it is 0.
        var scrollRange = 0
        val mBanner = findViewById<ImageView>(R.id.iv_banner)
        val mBannerLp = mBanner.layoutParams
        mBannerLp.height = bannerHeight
        mBanner.layoutParams = mBannerLp
        findViewById<TextView>(R.id.tv_title).text = mTitle
        findViewById<TitleBarView>(R.id.cv_titleBarView).setTitle(mTitle)
        val screenWidth = ScreenUtils.getScreenSize(this).first
        // The callback receives the full cover URL, and the request adds resize and crop
        // parameters built from the banner height and screen width. Placeholder and error both use
        // the default banner image.
        ImageLoader.loadImage(coverUrl) { fullUrl ->
            Glide.with(this@ResourceDetailActivity)
                    .load("$fullUrl?x-oss-process=image/resize,h_${ImageSizes.instance.getHomeAdImageHeight()}/crop,w_$screenWidth,g_north")
                    .placeholder(R.drawable.ic_def_banner)
                    .error(R.drawable.ic_def_banner)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(findViewById<ImageView>(R.id.iv_banner))
        }
        // Header height depends on tv_title's measured height, which is known only after layout.
        // The listener removes itself first so it runs once per renderHeader call.
        findViewById<TextView>(R.id.tv_title).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<TextView>(R.id.tv_title).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tabLayoutHeight = if (isSingleModule) 0 else contentTabHeight
                // Example: banner 400, title bar 132, title text 100, tabs 120, status bar 72
                // gives 400 + 132 + 100 + 120 - 72 = 680. On a single-module page the tab term is
                // 0, giving 560.
                headerContainerHeight = bannerHeight + titleBarHeight + findViewById<TextView>(R.id.tv_title).measuredHeight + tabLayoutHeight - statusBarHeight
                val ctlHeaderContainer = findViewById<CollapsingToolbarLayout>(R.id.ctl_headerContainer)
                val marginLayoutParams = ctlHeaderContainer.layoutParams as (ViewGroup.MarginLayoutParams)
                marginLayoutParams.height = headerContainerHeight
                ctlHeaderContainer.layoutParams = marginLayoutParams
                // Continuing the example: 680 - 120 - 132 - 72 = 356, the distance the header
                // scrolls before the title bar is fully opaque.
                scrollRange = findViewById<CollapsingToolbarLayout>(R.id.ctl_headerContainer).layoutParams.height - tabLayoutHeight - titleBarHeight - statusBarHeight
            }
        })
        val toolbarPlaceholder = findViewById<Toolbar>(R.id.toolbar_placeholder)
        val toolbarPlaceholderLp = toolbarPlaceholder.layoutParams as (ViewGroup.MarginLayoutParams)
        // Example: status bar 72 plus title bar 132 gives 204 when tabs are shown, or just 72 on a
        // single-module page.
        toolbarPlaceholderLp.bottomMargin = statusBarHeight + if (isSingleModule) 0 else titleBarHeight
        toolbarPlaceholder.layoutParams = toolbarPlaceholderLp
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        appBarLayout.removeOnOffsetChangedListener(headerOffsetListener)
        headerOffsetListener = object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Skips events while the loading view covers the page, and also before scrollRange
                // is known, which also avoids dividing by zero.
                if (findViewById<LoadingView>(R.id.cv_loadingView).isVisible || scrollRange == 0) {
                    return
                }
                // verticalOffset is 0 when the header is fully expanded and grows negative while
                // scrolling. For example, -178 over a range of 356 gives 0.5, which stays below
                // the 0.7 threshold, so the light-status-bar flag is false.
                val factor = -verticalOffset / scrollRange.toFloat()
                setLightStatusBar(factor > 0.7f)
                // Inside (0, 1) the status block, title bar and title text blend from transparent
                // toward white or the text colour. At 0.5 they are halfway, with icons still
                // white; past 0.7 the icons switch to black.
                if (factor > 0f && factor < 1f) {
                    val argbColor = ScreenUtils.evaluateColor(factor, Color.TRANSPARENT, Color.WHITE)
                    findViewById<View>(R.id.view_statusBarBlock).setBackgroundColor(argbColor)
                    findViewById<TitleBarView>(R.id.cv_titleBarView).setBackgroundColor(argbColor)
                    findViewById<TitleBarView>(R.id.cv_titleBarView).setTitleColor(ScreenUtils.evaluateColor(factor, Color.TRANSPARENT, titleBarTextColor))
                    // This call keeps isBlackCollectionBtn in step with the scroll, so later
                    // collect or cancel callbacks pick the matching colour.
                    applyBackIconStyle(factor < 0.7f)
                } else if (factor <= 0) {
                    // verticalOffset == 0 是开始，滚动时值为负
                    applyTitleBarStyle(true)
                    findViewById<View>(R.id.view_statusBarBlock).setBackgroundColor(Color.TRANSPARENT)
                } else if (factor >= 1) {
                    // -verticalOffset >= scrollRange 是折叠结束
                    applyTitleBarStyle(false)
                    findViewById<View>(R.id.view_statusBarBlock).setBackgroundColor(Color.WHITE)
                }
            }
        }
        // A reload calls renderHeader again, so the listener it adds reads the new scrollRange
        // rather than the old one.
        appBarLayout.addOnOffsetChangedListener(headerOffsetListener)
        // The container gets a bottom margin equal to the bar's height so the content does not sit
        // under the purchase bar.
        if (isNeedShowPayBottom) {
            val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.cl_container)
            val clMarginLayoutParams = coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
            clMarginLayoutParams.bottomMargin = getMDimension(R.dimen.pay_bottom_height).toInt()
            coordinatorLayout.layoutParams = clMarginLayoutParams
            findViewById<PayBottomView>(R.id.cv_payBottomView).visibility = View.VISIBLE
            // Converts the page type to a ResourceTypeEnum for the ResourceInfo given to the
            // purchase bar.
            val resourceTypeEnum = if (mSupportResourceType == SupportResourceTypeEnum.SPECIAL_COLUMN) ResourceTypeEnum.SPECIAL_COLUMN else ResourceTypeEnum.CONTENT
            val resourceInfo = ResourceInfo(specialColumnInfo, contentInfo,
                    resourceType = resourceTypeEnum)
            findViewById<PayBottomView>(R.id.cv_payBottomView).loadData(resourceInfo, id, resourceType, specialColumnId, specialColumnName)
            // When the purchase bar hides itself, the margin drops to 0 so the content reaches the
            // bottom of the screen.
            findViewById<PayBottomView>(R.id.cv_payBottomView).setOnHideListener {
                val coordinatorLayoutHide = findViewById<CoordinatorLayout>(R.id.cl_container)
                val clMarginLayoutParamsHide = coordinatorLayoutHide.layoutParams as ViewGroup.MarginLayoutParams
                clMarginLayoutParamsHide.bottomMargin = 0
                coordinatorLayoutHide.layoutParams = clMarginLayoutParamsHide
            }
        } else {
            // A reload can flip needBuy to false, for example after a purchase, so the bar is
            // hidden and the margin cleared explicitly.
            findViewById<PayBottomView>(R.id.cv_payBottomView).visibility = View.GONE
            val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.cl_container)
            val clMarginLayoutParams = coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
            clMarginLayoutParams.bottomMargin = 0
            coordinatorLayout.layoutParams = clMarginLayoutParams
        }
        // Hiding the loading view last is what lets the offset listener start reacting to scroll.
        findViewById<LoadingView>(R.id.cv_loadingView).hideLoading()
    }

    /**
     * A column page always has three tabs: teacher, highlights as an H5 page, and course outline.
     * The titles array only reaches the adapter on first creation; later loads keep the adapter's
     * titles.
     */
    @SuppressLint("SetTextI18n")
    override fun getSpecialColumnDetailSuccess(specialColumnInfo: SpecialColumnInfo) {
        this.specialColumnInfo = specialColumnInfo
        this.mTitle = specialColumnInfo.title
        val titles = arrayOf("讲师", "亮点", "课程大纲")
        // Clearing first makes a reload replace the fragments rather than add a second set.
        fragmentList.clear()
        fragmentList.add(TeacherFragment.newInstance(specialColumnInfo.teacher, true))
        fragmentList.add(ContentH5Fragment.newInstance(H5UrlRouter.buildSpecialColumnIntroUrl(specialColumnInfo.id), specialColumnInfo.id, specialColumnInfo.coverUrl))
        fragmentList.add(CourseOutlineFragment.Companion.newInstance(specialColumnInfo.id, specialColumnInfo.title, false))
        findViewById<TextView>(R.id.tv_columnCount).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_columnCount).text = specialColumnInfo.resourceCount.toString() + " 讲"
        // The adapter is created once; a later load refills fragmentList and only notifies the
        // existing adapter.
        if (findViewById<CustomViewPager>(R.id.vp_content).adapter == null) {
            findViewById<CustomViewPager>(R.id.vp_content).adapter = FragmentCommonStatePageAdapter(supportFragmentManager, titles, fragmentList)
        } else {
            findViewById<CustomViewPager>(R.id.vp_content).adapter!!.notifyDataSetChanged()
        }
        // Keeps every tab alive off screen, so 3 for a column, and switching tabs does not
        // recreate the fragments.
        findViewById<CustomViewPager>(R.id.vp_content).offscreenPageLimit = fragmentList.size
        // Swiping the pager is disabled in initView, so tabs change only through this tab layout.
        findViewById<SlidingTabLayout>(R.id.cv_slidingTabLayout).setViewPager(findViewById<CustomViewPager>(R.id.vp_content))
        val shareInfo = ShareInfo()
        shareInfo.title = specialColumnInfo.title
        shareInfo.desc = specialColumnInfo.summaryInfo
        shareInfo.linkUrl = H5UrlRouter.buildSpecialColumnDetailUrl(specialColumnInfo.id)
        shareInfo.imageUrl = specialColumnInfo.coverUrl
        this.shareInfo = shareInfo
        // isSingleModule is always false for a column, so renderHeader counts the tab row in the
        // header height.
        renderHeader(specialColumnInfo.id, ResourceTypeEnum.SPECIAL_COLUMN, specialColumnInfo.coverUrl, specialColumnInfo.hasCollect, false, specialColumnInfo.needBuy)
    }

    /**
     * Builds one to three tabs depending on whether the article has a teacher and recommendations,
     * then renders the header.
     */
    override fun getContentDetailSuccess(contentInfo: ContentInfo) {
        fragmentList.clear()
        this.contentInfo = contentInfo
        var titles = arrayOf<String>()
        this.mTitle = contentInfo.intro.title
        val teacher = contentInfo.teacher
        val hasRecommend = contentInfo.hasRecommand
        val course = contentInfo.course
        // The content tab is titled 正文 when the article belongs to a course and 简介 otherwise; the
        // same flag picks the form of the H5 detail URL.
        val tabContentTitle = if (course == null) "简介" else "正文"
        // With no teacher and no recommendations the page has a single module: one content tab,
        // with no tab row or toolbar placeholder, and no state list animator on the app bar.
        val isSingleModule = teacher == null && !hasRecommend
        if (isSingleModule) {
            titles = arrayOf(tabContentTitle)
            fragmentList.add(ContentH5Fragment.newInstance(H5UrlRouter.buildContentDetailUrl(contentInfo.id, course != null), contentInfo.id, contentInfo.intro.coverUrl, contentInfo.course, true))
            if (findViewById<CustomViewPager>(R.id.vp_content).adapter == null) {
                findViewById<CustomViewPager>(R.id.vp_content).adapter = FragmentCommonStatePageAdapter(supportFragmentManager, titles, fragmentList)
            } else {
                // On reload this path notifies without passing new titles to the adapter.
                findViewById<CustomViewPager>(R.id.vp_content).adapter!!.notifyDataSetChanged()
            }
            findViewById<CustomViewPager>(R.id.vp_content).offscreenPageLimit = fragmentList.size
            findViewById<SlidingTabLayout>(R.id.cv_slidingTabLayout).visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar_placeholder).visibility = View.GONE
            findViewById<AppBarLayout>(R.id.app_bar).stateListAnimator = null
        } else {
            // The tab order is teacher (if present), content, recommend (if present). With all
            // three the titles are 讲师, the content title, then 推荐.
            val tmpTitles = arrayListOf<String>()
            if (teacher != null) {
                tmpTitles.add("讲师")
                fragmentList.add(TeacherFragment.newInstance(teacher, true))
            }
            tmpTitles.add(tabContentTitle)
            // The last argument is teacher == null, so it is true only when the content tab comes
            // first.
            fragmentList.add(ContentH5Fragment.newInstance(H5UrlRouter.buildContentDetailUrl(contentInfo.id, course != null), contentInfo.id, contentInfo.intro.coverUrl, contentInfo.course, teacher == null))
            if (hasRecommend) {
                tmpTitles.add("推荐")
                fragmentList.add(RecommendFragment.newInstance(contentInfo.id))
            }
            if (findViewById<CustomViewPager>(R.id.vp_content).adapter == null) {
                titles = tmpTitles.toTypedArray()
                findViewById<CustomViewPager>(R.id.vp_content).adapter = FragmentCommonStatePageAdapter(supportFragmentManager, titles, fragmentList)
            } else {
                (findViewById<CustomViewPager>(R.id.vp_content).adapter!! as FragmentCommonStatePageAdapter).setTitles(tmpTitles)
                // Titles are pushed to the adapter before notifying, because the tab count can
                // change between loads.
                findViewById<CustomViewPager>(R.id.vp_content).adapter!!.notifyDataSetChanged()
            }
            findViewById<CustomViewPager>(R.id.vp_content).offscreenPageLimit = fragmentList.size
            // Binding again after a change lets the tab layout read the new titles and count.
            findViewById<SlidingTabLayout>(R.id.cv_slidingTabLayout).setViewPager(findViewById<CustomViewPager>(R.id.vp_content))
        }
        val shareInfo = ShareInfo()
        shareInfo.title = contentInfo.intro.title
        shareInfo.desc = contentInfo.intro.summaryInfo
        shareInfo.linkUrl = H5UrlRouter.buildContentUrl(contentInfo.id)
        shareInfo.imageUrl = contentInfo.intro.coverUrl
        this.shareInfo = shareInfo
        // The cover URL comes from intro, and both collect and need-to-buy flags come from the
        // loaded article.
        renderHeader(contentInfo.id, ResourceTypeEnum.CONTENT, contentInfo.intro.coverUrl, contentInfo.hasCollect, isSingleModule, contentInfo.needBuy)
    }

    override fun showError(e: Throwable?) {

    }

    override fun complete() {

    }

    /**
     * With isEmptyData the loading view shows an error. Otherwise the loading view is just hidden
     * and the message is not shown. A message of the form "[TAG]text" is split so that only the
     * text is displayed, and TAG may open a dialog as well.
     */
    override fun getDetailFail(isEmptyData: Boolean, message: String?) {
        if (isEmptyData) {
            // 判断分组是否失效等message数据，进行单独处理
            if (!message.isNullOrEmpty() && message.startsWith('[') && message.contains(']')) {
                // Example: "[NO_GROUP:12]Join first" gives the tag "NO_GROUP:12" and the content
                // "Join first".
                val messageTag = message.substring(1, message.indexOf(']'))
                val messageContent = message.substring(message.indexOf(']') + 1)
                if (messageTag.startsWith("GROUP_INVALID")) {
                    showGroupInvalidDialog(messageContent)
                } else if (messageTag.startsWith("NO_GROUP") && messageTag.contains(":")) {
                    try {
                        // split(":")[1] takes the segment after the first colon, which is 12 in
                        // the example. A non-numeric segment throws, and the catch logs it only in
                        // debug builds, shows no dialog, and still shows the error text.
                        val groupId = messageTag.split(":")[1].toInt()
                        showNoGroupDialog(messageContent, groupId)
                    } catch (e: Exception) {
                        if (MLog.isDebug()) Log.e("wcsc_log", "getDetailFail > NO_GROUP groupId parse error", e)
                    }
                }
                // The error text is shown behind any dialog, so the page still reads correctly if
                // it stays open.
                findViewById<LoadingView>(R.id.cv_loadingView).showError(messageContent)
            } else {
                // Messages without the bracket form, including null or empty ones, go straight to
                // the error view.
                findViewById<LoadingView>(R.id.cv_loadingView).showError(message)
            }
        } else {
            findViewById<LoadingView>(R.id.cv_loadingView).hideLoading()
        }
    }

    /**
     * 显示分组失效提示框
     * @param title 提示内容
     */
    private fun showGroupInvalidDialog(title: String) {
        // The dialog cannot be dismissed by back or by touching outside, so the user must pick a
        // button, and both buttons finish the page. The renew button first opens
        // UserAccountActivity with the argument 3.
        ConfirmDialog.Builder(this).setContent(title)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("关闭", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                })
                .setNegativeButton("前往续费", DialogInterface.OnClickListener { dialog, _ ->
                    UserAccountActivity.start(this, 3)
                    dialog.dismiss()
                    finish()
                })
                .build()
                .show()
    }

    /**
     * 展示用户未关注某分组展示
     */
    private fun showNoGroupDialog(title: String, groupId: Int) {
        // Also cannot be dismissed by back or outside touch. The first button closes the page; the
        // second asks to join groupId.
        ConfirmDialog.Builder(this).setContent(title)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("随便看看", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                })
                .setNegativeButton("我感兴趣", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // When logged in, the join request runs through RxUtils.schedulersIoMain and
                    // is bound to the activity lifecycle. Completion dismisses the dialog, shows a
                    // long toast and finishes the page. An error dismisses the dialog and shows
                    // the error message, or a retry prompt when the message is null. When logged
                    // out, the login page opens and this page stays behind on its error view.
                    if (UserInfoHelper.isLogin()) {
                        loadingDialog.showMessage("处理中，请稍等...")
                        val addGroupObservable = UserRepository.addGroupFor(groupId)
                                .compose(RxUtils.schedulersIoMain())
                                .compose(bindToLifecycle<Boolean>())
                                .doOnComplete {
                                    loadingDialog.dismiss()
                                    showToast("此为专属内容，内容定制方已收到您的需求，请耐心等待。", Toast.LENGTH_LONG)
                                    finish()
                                }
                        addGroupObservable.subscribeBy(onError = { loadingDialog.dismiss(); showToast(it.message ?: "请求失败，请重试") }, onNext = {})
                    } else {
                        showToast("请先登录")
                        LoginActivity.start(this@ResourceDetailActivity)
                    }
                }).build().show()
    }

    /**
     * Updates the local flag and icon without reloading; the next tap will send a cancel.
     */
    override fun collectSuccess() {
        hasCollection = true
        mIvCollectionBtn.setImageResource(R.drawable.ic_title_bar_collection_already)
        loadingDialog.dismiss()
    }

    /**
     * The flag and icon stay unchanged, so the next tap retries the same request.
     */
    override fun collectFail(message: String) {
        loadingDialog.dismiss()
        showToast(message)
    }

    /**
     * The uncollected icon takes the colour chosen most recently by applyBackIconStyle, so it
     * matches the current scroll position.
     */
    override fun cancelCollectSuccess() {
        hasCollection = false
        mIvCollectionBtn.setImageResource(if (isBlackCollectionBtn) {
            R.drawable.ic_title_bar_collection_black
        } else {
            R.drawable.ic_title_bar_collection_white
        })
        loadingDialog.dismiss()
    }

    override fun cancelCollectFail(message: String) {
        loadingDialog.dismiss()
        showToast(message)
    }

    /**
     * 应用标题栏样式
     * @param isTransparent 标识标题栏是否透明，透明为true，否则为false
     */
    private fun applyTitleBarStyle(isTransparent: Boolean) {
        // The transparent style is used when the header is fully expanded and pairs with white
        // icons over the banner; the opaque white style is used when fully collapsed and pairs
        // with black icons.
        if (isTransparent) {
            findViewById<TitleBarView>(R.id.cv_titleBarView).setBackgroundColor(Color.TRANSPARENT)
            findViewById<TitleBarView>(R.id.cv_titleBarView).setTitleColor(Color.TRANSPARENT)
        } else {
            findViewById<TitleBarView>(R.id.cv_titleBarView).setBackgroundColor(Color.WHITE)
            findViewById<TitleBarView>(R.id.cv_titleBarView).setTitleColor(titleBarTextColor)
        }
        applyBackIconStyle(isTransparent)
    }

    /**
     * 应用返回按钮颜色
     * @param isWhite 是否为白色
     */
    private fun applyBackIconStyle(isWhite: Boolean) {
        // The collected icon is the same in both colours, so it is only swapped while the resource
        // is not collected. The chosen colour is still recorded in isBlackCollectionBtn for later
        // collect or cancel callbacks.
        if (isWhite) {
            findViewById<TitleBarView>(R.id.cv_titleBarView).setLeftBtnIcon(R.drawable.ic_title_bar_left_arrow_white)
            if (!hasCollection) {
                mIvCollectionBtn.setImageResource(R.drawable.ic_title_bar_collection_white)
            }
            isBlackCollectionBtn = false
            mIvShareBtn.setImageResource(R.drawable.ic_title_bar_share_white)
        } else {
            findViewById<TitleBarView>(R.id.cv_titleBarView).setLeftBtnIcon(R.drawable.ic_title_bar_left_arrow_black)
            if (!hasCollection) {
                mIvCollectionBtn.setImageResource(R.drawable.ic_title_bar_collection_black)
            }
            isBlackCollectionBtn = true
            mIvShareBtn.setImageResource(R.drawable.ic_title_bar_share_black)
        }
    }

    /**
     * The status bar is made translucent and transparent so the banner shows through it;
     * view_statusBarBlock reserves that strip and is tinted as the header scrolls.
     */
    private fun setupStatusBar() {
        setStatusBarStyle(0, 0, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Fragments are asked in fragmentList order, and find stops at the first added one that
     * returns true, so any fragments after it are not asked.
     */
    override fun onBackPressed() {
        // While any added fragment handles onBackPressed, the back key is consumed and the page stays
        // open. super.onBackPressed only runs when no such fragment exists.
        fragmentList.find { it.isAdded && it.onBackPressed() }
                ?: run {
                    super.onBackPressed()
                }
    }

    /**
     * The view is detached before the base class tears down, so presenter callbacks no longer
     * reach this activity.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

}
