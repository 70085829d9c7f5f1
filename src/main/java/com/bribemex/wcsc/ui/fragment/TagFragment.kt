/*
 * Shows a two-pane tag picker: top-level tags in rv_parentTag on the left, and on the right a
 * scrolling column of their second- and third-level tags, built view by view into
 * ll_childTagContainer. Tapping a top-level tag routes by tagType to the recommend, brand, region
 * or mixed loader. Each loader reads TagCacheManager first and otherwise asks TagManagerPresenter,
 * whose success callbacks save to the cache and render. In modify mode, tag views toggle
 * membership in a draggable custom tag list, and isUserSelect on cached TagInfo objects is kept in
 * step with it; otherwise a tag tap posts EventBus events. curShowTagModeEnum and
 * curParentPosition are shared by rendering, scroll recording and scroll syncing.
 */
package com.bribemex.wcsc.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import cn.syvonia.component.common.widget.SelectorButton
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.TagInfo
import com.bribemex.wcsc.base.view.SlideIndexSelectorView
import com.bribemex.wcsc.presenter.TagManagerPresenter
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import java.text.Collator
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_tag.*
import org.greenrobot.eventbus.ThreadMode
import unnamed.ItemDragCallback
import unnamed.LoginEvent
import unnamed.LogoutEvent
import com.bribemex.wcsc.base.event.RefreshUserTagEvent
import unnamed.BaseRecyclerAdapter
import unnamed.ScreenUtils
import unnamed.TagCacheManager
import unnamed.TagManagerContract
import unnamed.DiscoveryTabEvent
import com.bribemex.wcsc.base.event.SelectTagEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.getMColor
import unnamed.getMDimension
import unnamed.showToast
import android.support.v7.widget.helper.ItemTouchHelper

class TagFragment: WcscBaseFragment(), TagManagerContract.View {
    private lateinit var oneLevelTagAdapter: BaseRecyclerAdapter<TagInfo>
    private var userCustomTagAdapter: BaseRecyclerAdapter<TagInfo>? = null
    /**
     * Read once from arguments in getFragmentView. It decides EventBus registration, whether the
     * custom tag list exists, which layout genTagView inflates and the parent row height.
     */
    private var isModifyMode = false
    /**
     * Only matters in modify mode. When true, user tags load first and getUserCustomTagSuccess
     * then requests the top-level list; when false, the top-level list is requested directly.
     */
    private var isDefLoadUserTag = true
    private var isUserCustomTagLoadSuccess = false
    /**
     * Live adapter data, null whenever the fragment is not in modify mode, because
     * userCustomTagAdapter is only created there.
     */
    val userTagList: List<TagInfo>? get() = userCustomTagAdapter?.data
    private var onUserTagChangeListener: ((List<TagInfo>?) -> Unit)? = null
    fun setOnUserTagChangeListener(listener: (List<TagInfo>?) -> Unit) {
        onUserTagChangeListener = listener
    }
    fun isUserCustomTagLoadSuccess() = isUserCustomTagLoadSuccess
    /**
     * Index into oneLevelTagAdapter.data. It drives the row highlight in bindItem, the child
     * reload target and scrollChildToSelectedTag.
     */
    private var curParentPosition = 0
    private val modifyModeParentViewHeight by lazy { getMDimension(R.dimen.dp_51).toInt() }
    /**
     * Collator for Locale.CHINA, used by renderChildTags to order tags by namePy.
     */
    private val comparator by lazy { Collator.getInstance(Locale.CHINA) }
    /**
     * Filled once by getHitRect in initViews, then passed to getLocalVisibleRect in
     * syncParentTagWithChildScroll, which writes each child's visible rectangle into it.
     */
    private val childTagContainerScrollBounds by lazy { Rect() }
    private val presenter by lazy { TagManagerPresenter() }
    /**
     * Saved scrollY per mode, written by recordScrollPosition just before the mode changes and
     * read back by recoveryScrollPosition; OTHER_MIXED has no slot.
     */
    private var recommendLastScrollY = 0
    private var brandLastScrollY = 0
    private var regionLastScrollY = 0
    private var curShowTagModeEnum = ShowTagModeEnum.RECOMMEND
    private enum class ShowTagModeEnum{
        RECOMMEND, BRAND, REGION, OTHER_MIXED
    }

    override fun isPrimaryFragment() = true

    override fun getFragmentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both keys are always put by newInstance, so a fragment built that way has non-null
        // arguments here.
        isModifyMode = arguments!!.getBoolean(INTENT_KEY_IS_MODIFY_MODE)
        isDefLoadUserTag = arguments!!.getBoolean(INTENT_KEY_IS_DEF_LOAD_USER_TAG)
        return inflater.inflate(R.layout.fragment_tag, container, false)
    }

    override fun initViews() {
        // Registration is conditional, and onDestroy checks the same flag, so register and
        // unregister stay paired.
        if(!isModifyMode){
            EventBus.getDefault().register(this)
        }
        // MVP初始化
        presenter.attachView(this)
        // 初始化事件处理
        cv_loadingView.setOnClickReloadListener {
            // The retry button repeats whichever first request this mode started with, matching
            // the branches further down that choose between getUserCustomTag and
            // getTagTopLevelList.
            if (isModifyMode && isDefLoadUserTag){
                // 加载自定定义标签
                presenter.getUserCustomTag()
            }else{
                // 加载顶级标签
                presenter.getTagTopLevelList()
            }
        }
        cv_childLoadingView.setOnClickReloadListener {
            // Retries the child pane for the parent at curParentPosition, going through the same
            // tagType routing used on first load.
            oneLevelTagAdapter.data[curParentPosition]?.let {
                // 重新加载
                loadDataByTagType(it.id, it.tagType)
            }
        }
        cv_slideIndexSelectorView.setOnSlideListener(object : SlideIndexSelectorView.OnSlideListener{
            override fun onCancel() {
                // 隐藏提示
                tv_index.visibility = View.GONE
            }

            // Index headers are tagged with their namePy string in renderChildTags, so the slid
            // content finds its header. If no view carries that tag, only the hint text changes.
            override fun onSlide(posIndex: Int, content: String) {
                // 滚动到目标位置
                val targetView = ll_childTagContainer.findViewWithTag<View?>(content)
                // 显示提示
                tv_index.visibility = View.VISIBLE
                tv_index.text = content
                targetView?.let {
                    // Scrolls so the header sits SV_INDEX_LABEL_OFFSET_Y (10 px) below the top
                    // edge; a header at top 400 gives scrollY 390.
                    sv_childTagContainer.scrollTo(0, it.top - SV_INDEX_LABEL_OFFSET_Y)
                }
            }
        })
        // 记录子标签child可视区域限定
        sv_childTagContainer.getHitRect(childTagContainerScrollBounds)
        // 监听滚动
        sv_childTagContainer.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            syncParentTagWithChildScroll()
        }
        // 初始化标签列表
        rv_parentTag.layoutManager = LinearLayoutManager(context)
        oneLevelTagAdapter = object : BaseRecyclerAdapter<TagInfo>(
            context ,R.layout.item_tag_one_level
        ){
            override fun bindItem(itemView: View, position: Int, tagInfo: TagInfo) {
                with(itemView as TextView){
                    text = tagInfo.name
                    if(isModifyMode){
                        layoutParams = layoutParams.apply {
                            height = modifyModeParentViewHeight
                        }
                    }
                    // A row's isSelected is read by selectOneLevelTag before curParentPosition
                    // changes, which is how a tap on the already highlighted row is detected.
                    paint.isFakeBoldText = curParentPosition == position
                    isSelected = curParentPosition == position
                    // position is captured at bind time; notifyDataSetChanged in selectOneLevelTag
                    // rebinds all rows, so listeners stay current.
                    setOnClickListener { selectOneLevelTag(position, tagInfo) }
                }
            }
        }
        rv_parentTag.adapter = oneLevelTagAdapter
        if(isModifyMode){
            // 初始化自定义标签
            rv_customTags.visibility = View.VISIBLE
            view_line.visibility = View.VISIBLE
            rv_customTags.layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW           // 主轴更加子元素排列方向
                flexWrap = FlexWrap.WRAP                    // 宽度不够时是否换行
                justifyContent = JustifyContent.FLEX_START  // 主轴上的对齐方式
                alignItems = AlignItems.CENTER              // 副轴上的对齐方式
            }
            userCustomTagAdapter = object : BaseRecyclerAdapter<TagInfo>(context, R.layout.view_custom_tag){
                override fun bindItem(itemView: View, position: Int, tagData: TagInfo) {
                    with(itemView as TextView){
                        text = tagData.name
                        setOnClickListener {
                            // Order matters: remove from the adapter, unselect the matching tag
                            // view now shown in the right pane, report the new list, then clear
                            // isUserSelect in cached data so later renders also show it
                            // unselected.
                            userCustomTagAdapter!!.remove(tagData)
                            // Matches the "tag_id_<id>" view tag that genTagView sets in modify
                            // mode; if that tag is not currently rendered, nothing happens here.
                            ll_childTagContainer.findViewWithTag<View?>("tag_id_${tagData.id}")
                                ?.isSelected = false
                            // 回调标签变动事件
                            onUserTagChangeListener?.invoke(userCustomTagAdapter!!.data)
                            // 尝试取消标签的选择状态
                            var deselected: Boolean
                            // The search stops at the first cache group containing the id: brand,
                            // then region, then every mixed group. The recommend cache is not
                            // searched here.
                            deselected = deselectTag(tagData.id, TagCacheManager.getBrandTags())
                            if(!deselected){
                                deselected = deselectTag(tagData.id, TagCacheManager.getRegionTags())
                            }
                            if (!deselected){
                                TagCacheManager.getOtherMixedTags()?.let {
                                    for (tagList in it.values){
                                        deselectTag(tagData.id, tagList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            rv_customTags.adapter = userCustomTagAdapter
            // Attaches touch handling to rv_customTags, built from the custom adapter and its own
            // data list.
            ItemTouchHelper(ItemDragCallback(userCustomTagAdapter!!, userCustomTagAdapter!!.data)).attachToRecyclerView(rv_customTags)
            if(isDefLoadUserTag){
                // 加载自定义标签
                presenter.getUserCustomTag()
            }
        }
        // The top-level list is requested now unless modify mode is loading user tags first, in
        // which case getUserCustomTagSuccess requests it.
        if(!isModifyMode || !isDefLoadUserTag){
            // 加载顶级标签
            presenter.getTagTopLevelList()
        }
    }
    /** 取消标签选中状态（递归匹配ID） */
    private fun deselectTag(id: Int, list: List<TagInfo>?): Boolean {
        // Depth-first search that clears isUserSelect on the first TagInfo with this id and stops.
        // Example: id 7 nested under tag 3's subTags fails at tag 3, recurses into its subTags,
        // clears 7 and returns true up the chain.
        if (list.isNullOrEmpty()) return false
        for (item in list) {
            if (item.id == id) {
                item.isUserSelect = false
                return true
            }

            // let yields null when subTags is null; comparing with true treats null and false
            // alike as "not found", so the loop continues.
            if (item.subTags?.let {
                    return@let deselectTag(id, it)
                } == true) {
                return true
            }
        }
        return false
    }
    // 选择一级标签
    private fun selectOneLevelTag(position: Int, info: TagInfo){
        // Read from the row view before curParentPosition is updated. It is true only when the
        // tapped row was already highlighted, and false if that row has no laid-out view.
        var isRepeatSelect = rv_parentTag.layoutManager?.findViewByPosition(position)?.isSelected ?: false
        curParentPosition = position
        oneLevelTagAdapter.notifyDataSetChanged()
        // For the three fixed types, a repeat tap clears that type's cache, so the loader finds
        // nothing and requests fresh data. Example: tapping REGION twice calls clearRegionTags,
        // and recurrenceAddTag gets null, shows loading, scrolls to the top and calls
        // getTagListById.
        when(info.tagType){
            "RECOMMAND" -> {
                if(isRepeatSelect){
                    // 清空推荐标签缓存
                    TagCacheManager.clearRecommendTags()
                }
                loadRecommendTagData(info.id, true)
                return
            }
            "BUSINESS_BRAND" -> {
                if(isRepeatSelect){
                    // 清空商家品牌标签缓存
                    TagCacheManager.clearBrandTags()
                }
                loadBrandTagData(info.id, true)
                return

            }
            "REGION" -> {
                if(isRepeatSelect){
                    // 清空地区标签缓存
                    TagCacheManager.clearRegionTags()
                }
                loadRegionTagData(info.id, true)
                return

            }

        }
        // Every other type shares one mixed view listing all mixed parents. Coming from another
        // mode always loads it; inside it, a repeat tap clears and reloads, and a tap on another
        // mixed parent only scrolls to that parent's header.
        if(curShowTagModeEnum == ShowTagModeEnum.OTHER_MIXED){
            // 其他混合标签
            if(isRepeatSelect){
                TagCacheManager.clearOtherMixedTags()
                loadOtherMixedTag(true)
                return
            }
        }else{
            loadOtherMixedTag(true)
            return
        }
        ll_childTagContainer.findViewWithTag<View?>(info.id.toString())?.let{ topChild ->
            // 滚动到目标位置
            scrollChildTagTo(topChild.top)
        }
    }

    private fun renderOtherMixedTags(tagCollections: Map<Int, List<TagInfo>?>){
        // Builds one header per map entry, tagged with the parent id string and titled via
        // getOneLevelNameByID. After it come each second-level tag, its flattened third-level
        // flexbox and a divider. Header order follows map iteration order.
        ll_childTagContainer.removeAllViews()
        tagCollections.forEach{
            val oneLevelId = it.key
            val tagList = it.value
            // 添加索引View
            ll_childTagContainer.addView(
                genIndexView(getOneLevelNameByID(oneLevelId), oneLevelId.toString())
            )
            tagList?.forEach { twoLevelTag ->
                // 添加标签
                ll_childTagContainer.addView(genTagView(twoLevelTag))
                val threeLevelTags = twoLevelTag.subTags
                if (!ScreenUtils.isEmpty(threeLevelTags)) {
                    ll_childTagContainer.addView(genChildTagFlexbox(threeLevelTags!!))
                }
                // 分割线
                ll_childTagContainer.addView(genCommonLineView())
            }
        }
    }
    private fun renderChildTags(
        tags: List<TagInfo>,
        isRecommendTag: Boolean = false
    ) {
        // Sorts the passed list itself, not a copy, so the caller's list (the cached one in
        // recurrenceAddTag) is left sorted too. Recommend tags keep server order.
        if (!isRecommendTag) {
            // 按拼音名称排序
            Collections.sort(tags, Comparator { o1, o2 ->
                comparator.compare(o1.namePy, o2.namePy)
            })
        }

        ll_childTagContainer.removeAllViews()

        // Recommend tags become a single flexbox with no index headers and no dividers, which is
        // why the slide selector is hidden in that mode.
        if (isRecommendTag) {
            // 推荐标签FlexboxLayout布局
            ll_childTagContainer.addView(genChildTagFlexbox(tags))
            return
        }
        // 添加标签
        tags.forEach { tag ->
            if (!isRecommendTag) {
                // 添加索引View
                val currentIndexTag = tag.namePy!!
                // A header is added only when no view with that namePy tag exists yet, so after
                // sorting each distinct value gets one header. Example: namePy A, A, B gives
                // header A, tag, divider, tag, divider, header B, tag, divider. namePy must be
                // non-null here.
                if (ll_childTagContainer.findViewWithTag<View?>(currentIndexTag) == null) {
                    ll_childTagContainer.addView(
                        genIndexView(currentIndexTag, currentIndexTag)
                    )
                }
            }

            // 添加标签
            ll_childTagContainer.addView(genTagView(tag))
            // 子标签
            val subTags = tag.subTags
            if (!ScreenUtils.isEmpty(subTags)) {
                ll_childTagContainer.addView(genChildTagFlexbox(subTags!!))
            }
            // 分割线
            ll_childTagContainer.addView(genCommonLineView())
        }
    }
    /**
     * Wraps a list and all its descendants into one full-width flexbox placed 4 dp below the
     * previous child.
     */
    private fun genChildTagFlexbox(tags: List<TagInfo>): View {
        return (View.inflate(
            context, R.layout.view_tag_child_flexbox_layout, null
        ) as FlexboxLayout).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = this@TagFragment.getMDimension(R.dimen.dp_4).toInt()
            }
            addTagViewsRecursive(this, tags)
        }
    }

    /**
     * Flattens depth-first, so each tag is followed directly by all of its descendants. Example: A
     * with child B, B with child C, then D, gives the order A, B, C, D in one flexbox.
     */
    private fun addTagViewsRecursive(layout: FlexboxLayout, tags: List<TagInfo>) {
        tags.forEach { tag ->
            // 添加当前层级的标签
            layout.addView(genTagView(tag))

            // 递归处理子标签
            tag.subTags?.let { subTags ->
                addTagViewsRecursive(layout, subTags)
            }
        }
    }

    /**
     * Modify mode builds a selectable TextView that edits the custom list; otherwise it builds a
     * SelectorButton that only posts events.
     */
    private fun genTagView(info: TagInfo): View{
        return if(isModifyMode){
            (View.inflate(context, R.layout.view_modify_tag, null) as TextView)
                .apply {
                    // Looked up by the custom chip removal handler to clear this view's selection.
                    tag = "tag_id_${info.id}"
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        getMDimension(R.dimen.dp_31).toInt()
                    ).also {
                        it.topMargin = getMDimension(R.dimen.dp_10).toInt()
                        it.rightMargin = getMDimension(R.dimen.dp_10).toInt()
                    }
                    text = info.name
                    // Starts from isUserSelect, which the loaders sync against the custom list
                    // with resetUserTagState before rendering.
                    isSelected = info.isUserSelect
                    setOnClickListener(TagViewClickListener(this, this@TagFragment, info))
                }
        }else{
            (View.inflate(context, R.layout.view_tag, null) as SelectorButton)
                .apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        getMDimension(R.dimen.dp_31).toInt()
                    ).also {
                        it.topMargin = getMDimension(R.dimen.dp_10).toInt()
                        it.rightMargin = getMDimension(R.dimen.dp_10).toInt()
                    }
                    text = info.name
                    setOnClickListener(TagEventClickListener(info))
                }
        }
    }
    /**
     * Toggles the view, mirrors the new state into info.isUserSelect, then adds or removes the tag
     * in the custom adapter and reports the resulting list.
     */
    private class TagViewClickListener(
        val tagView: TextView,
        val fragment: TagFragment,
        val info: TagInfo
    ): View.OnClickListener{
        override fun onClick(view: View?) {
            tagView.isSelected = !tagView.isSelected
            fragment.userCustomTagAdapter?.let{
                info.isUserSelect = tagView.isSelected
                if(tagView.isSelected){
                    // Adds this same TagInfo instance, so the custom list and the cache hold one
                    // shared object.
                    it.add(info)
                    // 点击选中的时候，自动滚动到最后
                    Handler().postDelayed(
                        ScrollToLastTagRunnable(it, this),
                        250
                    )
                }else{
                    // Removes by id rather than by identity, because items loaded by
                    // getUserCustomTag are separate objects from the cached ones; only the last
                    // match is removed.
                    it.data.findLast {
                        it.id == info.id
                    }?.let { sameIdTag ->
                        it.remove(sameIdTag)
                    }
                }
                // 回调标签变动事件
                fragment.onUserTagChangeListener?.invoke(it.data)
            }
        }
    }
    /**
     * Outside modify mode, a tap posts SelectTagEvent for this tag and then DiscoveryTabEvent(1),
     * in that order.
     */
    private class TagEventClickListener(private val info: TagInfo): View.OnClickListener{
        override fun onClick(view: View?) {
            EventBus.getDefault().post(SelectTagEvent(info))
            EventBus.getDefault().post(DiscoveryTabEvent(1))
        }
    }
    /**
     * Posted 250 ms after an add; it scrolls rv_customTags to index dataSize - 1, reaching the
     * fragment through the listener's reference.
     */
    private class ScrollToLastTagRunnable(
        private val adapter: BaseRecyclerAdapter<TagInfo>,
        private val listener: TagViewClickListener
    ): Runnable{
        override fun run() {
            listener.fragment.rv_customTags.scrollToPosition(adapter.dataSize - 1)
        }
    }
    /**
     * The tag argument is what lookups match against: the namePy value for the slide selector, or
     * the parent id string for mixed headers.
     */
    private fun genIndexView(content: String, tag: String): TextView {
        return with(TextView(context)) {
            this.tag = tag
            this.text = content
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = getMDimension(R.dimen.dp_14).toInt()
                it.bottomMargin = getMDimension(R.dimen.dp_10).toInt()
            }
            paint.isFakeBoldText = true
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getMDimension(R.dimen.sp_13))
            setTextColor(getMColor(R.color.color_151516))
            this
        }
    }

    /**
     * 0.5 dp divider with a 15 dp top margin, added after every tag group.
     */
    private fun genCommonLineView(): View {
        return View(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                getMDimension(R.dimen.dp_0_5).toInt()
            ).also {
                it.topMargin = getMDimension(R.dimen.dp_15).toInt()
            }
            setBackgroundColor(getMColor(R.color.color_d7dae3))
        }
    }
    /**
     * Returns "" when no parent has this id, leaving that header with empty text.
     */
    private fun getOneLevelNameByID(id: Int): String{
        oneLevelTagAdapter.data?.let{
            for(parentTag in it){
                if(id == parentTag.id){
                    return parentTag.name
                }
            }
        }
        return ""
    }

    /**
     * Only in mixed mode: walks children top to bottom and stops at the first one with any visible
     * part. The highlight moves only when that child is a header whose tag equals a parent id. Tag
     * views carry "tag_id_…" or no tag, so they never match.
     */
    private fun syncParentTagWithChildScroll() {
        if(curShowTagModeEnum != ShowTagModeEnum.OTHER_MIXED) return
        val parentTags = oneLevelTagAdapter.data
        repeat(
            ll_childTagContainer.childCount
        ) { index ->
            ll_childTagContainer.getChildAt(index).let { child ->
                if (child?.getLocalVisibleRect(childTagContainerScrollBounds) == true) {
                    child.tag?.let {
                        var parentIndex = -1
                        for (tag in parentTags){
                            if(it.toString() == tag.id.toString()){
                                // indexOf returns the first element equal to tag, which is the
                                // position being scanned.
                                parentIndex = parentTags.indexOf(tag)
                                break
                            }
                        }
                        if (parentIndex >= 0) {
                            curParentPosition = parentIndex
                            oneLevelTagAdapter.notifyDataSetChanged()
                            rv_parentTag.smoothScrollToPosition(parentIndex)
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Called before curShowTagModeEnum changes, so the offset is stored under the mode being left.
     */
    private fun recordScrollPosition() {
        sv_childTagContainer.scrollY.let {
            when (curShowTagModeEnum) {
                ShowTagModeEnum.RECOMMEND -> recommendLastScrollY = it
                ShowTagModeEnum.BRAND -> brandLastScrollY = it
                ShowTagModeEnum.REGION -> regionLastScrollY = it
                ShowTagModeEnum.OTHER_MIXED -> {
                    // 其他混合标签不记录位置
                }
            }
        }
    }

    /**
     * Adds the offset because scrollChildTagTo subtracts it again. For example, a saved 300
     * becomes scrollChildTagTo(310) and then scrollTo(0, 300). A saved 0 still passes the targetY <=
     * 0 guard as 10.
     */
    private fun recoveryScrollPosition() {
        when (curShowTagModeEnum) {
            ShowTagModeEnum.RECOMMEND -> scrollChildTagTo(recommendLastScrollY + SV_INDEX_LABEL_OFFSET_Y)
            ShowTagModeEnum.BRAND -> scrollChildTagTo(brandLastScrollY + SV_INDEX_LABEL_OFFSET_Y)
            ShowTagModeEnum.REGION -> scrollChildTagTo(regionLastScrollY + SV_INDEX_LABEL_OFFSET_Y)
            ShowTagModeEnum.OTHER_MIXED -> {
                // 其他混合标签不恢复位置
            }
        }
    }

    /**
     * Defers the scroll to the next global layout, once freshly added children have positions. The
     * listener removes itself so it fires once. Targets of 0 or less are ignored, and the offset
     * is subtracted again, so 310 scrolls to 300.
     */
    private fun scrollChildTagTo(targetY: Int){
        if(targetY <= 0) return
        sv_childTagContainer.run {
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // 移除全局布局监听器
                        sv_childTagContainer.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)

                        // 在这里安全地滚动
                        sv_childTagContainer.scrollTo(
                            0,
                            targetY - SV_INDEX_LABEL_OFFSET_Y
                        )
                    }
                }
            )
        }
    }

    // 填充推荐标签
    private fun loadRecommendTagData(tagId: Int, isSelected: Boolean = false) {
        // The slide selector is hidden because recommend tags have no index headers.
        cv_slideIndexSelectorView.visibility = View.GONE
        if(isSelected){
            // 记录当前滚动位置
            recordScrollPosition()
        }
        // Set after recordScrollPosition, so the record step still saw the previous mode.
        curShowTagModeEnum = ShowTagModeEnum.RECOMMEND
        recurrenceAddTag(TagCacheManager.getRecommendTags(), isSelected, true, tagId)
    }

    // 填充地区标签
    private fun loadRegionTagData(tagId: Int, isSelected: Boolean = false) {
        // Brand and region render namePy index headers, so the slide selector is shown for them.
        cv_slideIndexSelectorView.visibility = View.VISIBLE
        if(isSelected){
            // 记录当前滚动位置
            recordScrollPosition()
        }
        curShowTagModeEnum = ShowTagModeEnum.REGION
        recurrenceAddTag(TagCacheManager.getRegionTags(), isSelected, false, tagId)
    }

    // 填充商家品牌标签
    private fun loadBrandTagData(tagId: Int, isSelected: Boolean = false) {
        cv_slideIndexSelectorView.visibility = View.VISIBLE
        if(isSelected){
            // 记录当前滚动位置
            recordScrollPosition()
        }
        curShowTagModeEnum = ShowTagModeEnum.BRAND
        recurrenceAddTag(TagCacheManager.getBrandTags(), isSelected, false, tagId)
    }

    // 填充其他混合标签、包含2级显示及多个3级标签显示
    private fun loadOtherMixedTag(isSelected: Boolean = false) {
        // Mixed mode uses parent-id headers rather than namePy ones, so the slide selector is
        // hidden.
        cv_slideIndexSelectorView.visibility = View.GONE
        if(isSelected){
            // 记录当前滚动位置
            recordScrollPosition()
        }
        curShowTagModeEnum = ShowTagModeEnum.OTHER_MIXED
        // 从缓存中获取
        TagCacheManager.getOtherMixedTags()?.let { otherMixedTag ->
            // 判断数据是否需要设置用户自定义标签遗留状态
            userCustomTagAdapter?.data?.let { userTag ->
                if(!userTag.isNullOrEmpty()){
                    // Every group is synced against the custom list before rendering, so rendered
                    // views reflect current selections.
                    otherMixedTag.forEach { oneTagItem ->
                        val twoTags = oneTagItem.value
                        if(!ScreenUtils.isEmpty(twoTags)){
                            // 同步二级、三级标签选择状态
                            resetUserTagState(twoTags!!, userCustomTagAdapter!!.data!!)
                        }
                    }
                }
            }
            renderOtherMixedTags(otherMixedTag)
            scrollChildToSelectedTag()
        } ?: run {
            // On a cache miss, the ids of every parent not of the three fixed types go into one
            // request; getTagListByIdsSuccess builds, caches and renders the map.
            cv_childLoadingView.showLoading()
            // 缓存中没有，重新请求
            val otherMixedTags = mutableListOf<Int>()
            oneLevelTagAdapter.data.forEach {
                if(it.tagType !=  "RECOMMAND" &&
                    it.tagType !=  "REGION" &&
                    it.tagType !=  "BUSINESS_BRAND") {
                    otherMixedTags.add(it.id)
                }
            }
            presenter.getTagListByIds(otherMixedTags)
        }

    }

    /**
     * 标签递归设置添加标签
     */
    private fun recurrenceAddTag(
        cacheTags: List<TagInfo>?,
        restoreScroll: Boolean,
        isRecommend: Boolean,
        tagId: Int
    ){
        // On a hit, the tags are synced and rendered directly. On a miss, the pane is reset to the
        // top and one tag's data is requested, to be rendered later by getTagListByIdsSuccess.
        cacheTags?.let { tags ->
            // 缓存中有，直接取出
            userCustomTagAdapter?.data?.let { userTag ->
                if(!userTag.isNullOrEmpty()){
                    // 同步二级、三级标签选择状态
                    resetUserTagState(tags, userCustomTagAdapter!!.data!!)
                }
            }
            renderChildTags(tags, isRecommend)
            // restoreScroll is the isSelected flag. Positions are restored only on user taps that
            // hit the cache. Initial loads through loadDataByTagType neither record nor restore.
            if (restoreScroll){
                // 恢复之前的位置
                recoveryScrollPosition()
            }
        } ?: run {
            cv_childLoadingView.showLoading()
            sv_childTagContainer.scrollTo(0, 0)
            // 缓存中没有，重新请求
            presenter.getTagListById(tagId)
        }
    }

    /**
     * Each tag is cleared first, then set true if any user tag shares its id, and subTags are
     * handled the same way recursively. Example: tag ids 1 and 2 with user ids [2] leave 1 false
     * and 2 true.
     */
    private fun resetUserTagState(twoTags: List<TagInfo>, userTag: List<TagInfo>){
        twoTags.forEach {
            it.isUserSelect = false
            userTag.forEach {  userTag ->
                // 匹配ID
                if (it.id == userTag.id) {
                    it.isUserSelect = true
                    // Labels the inner forEach, so it acts as continue: scanning goes on but the
                    // flag stays true.
                    return@forEach
                }
            }
            it.subTags?.let { threeTags ->
                // 3级标签同样重置状态
                resetUserTagState(threeTags, userTag)
            }
        }
    }


    /**
     * In modify mode the first RECOMMAND parent is removed before display. An empty list stops
     * after hiding loading, leaving the child pane empty.
     */
    override fun getTagTopLevelListSuccess(tags: MutableList<TagInfo>) {
        if(isModifyMode){
            tags.find {
                // 去除推荐标签
                it.tagType == "RECOMMAND"
            }?.let {
                tags.remove(it)
            }
        }
        // 添加一级标签
        oneLevelTagAdapter.setItems(tags)
        cv_loadingView.hideLoading()
        if(tags.isEmpty()){
            return
        }
        val defaultTag = tags[0]
        // The first parent is loaded through loadDataByTagType, which passes isSelected false, so
        // no scroll is recorded or restored.
        loadDataByTagType(defaultTag.id, defaultTag.tagType)
    }

    private fun loadDataByTagType(tagId: Int, tagType: String){
        when(tagType){
            "RECOMMAND" -> loadRecommendTagData(tagId)
            "BUSINESS_BRAND" -> loadBrandTagData(tagId)
            "REGION" -> loadRegionTagData(tagId)
            else -> loadOtherMixedTag()
        }
    }

    override fun getTagTopLevelListFail(msg: String?) {
        cv_loadingView.showError()
    }

    /**
     * Handles responses to both getTagListById and getTagListByIds. The branch is chosen by the
     * first element's tagType, and the fixed types use only that element's subTags. A null subTags
     * clears that type's cache and empties the pane.
     */
    override fun getTagListByIdsSuccess(tags: List<TagInfo>) {
        val firstTag = tags[0]
        when(firstTag.tagType){
            "RECOMMAND" -> {
                firstTag.subTags?.let { twoTags ->
                    userCustomTagAdapter?.data?.let { userTag ->
                        if(!userTag.isNullOrEmpty()){
                            // 设置状态同步数据
                            resetUserTagState(twoTags, userCustomTagAdapter!!.data!!)
                        }
                    }
                    // 填充推荐标签到缓存
                    TagCacheManager.saveRecommendTags(twoTags)
                    // 渲染推荐标签
                    renderChildTags(twoTags, true)
                }?:let {
                    TagCacheManager.clearRecommendTags()
                    ll_childTagContainer.removeAllViews()
                    showToast("暂无数据")
                }
            }
            "BUSINESS_BRAND" -> {
                firstTag.subTags?.let { twoTags ->
                    userCustomTagAdapter?.data?.let { userTag ->
                        if(!userTag.isNullOrEmpty()){
                            // 设置状态同步数据
                            resetUserTagState(twoTags, userCustomTagAdapter!!.data!!)
                        }
                    }
                    // 填充商家品牌标签到缓存
                    TagCacheManager.saveBrandTags(twoTags)
                    // 渲染商家品牌标签
                    renderChildTags(twoTags)
                }?:let {
                    TagCacheManager.clearBrandTags()
                    ll_childTagContainer.removeAllViews()
                    showToast("暂无数据")
                }
            }
            "REGION" -> {
                firstTag.subTags?.let { twoTags ->
                    userCustomTagAdapter?.data?.let { userTag ->
                        if(!userTag.isNullOrEmpty()){
                            // 设置状态同步数据
                            resetUserTagState(twoTags, userCustomTagAdapter!!.data!!)
                        }
                    }
                    // 填充地区标签到缓存
                    TagCacheManager.saveRegionTags(twoTags)
                    // 渲染地区标签
                    renderChildTags(twoTags)
                }?:let {
                    TagCacheManager.clearRegionTags()
                    ll_childTagContainer.removeAllViews()
                    showToast("暂无数据")
                }
            }
            // 其他混合的标在一级标签点击的时候获取
            else -> {
                // Mixed results are keyed by parent id, in the order the tags arrive, to match the
                // header tags used by renderOtherMixedTags and scrollChildToSelectedTag.
                val tagCollections = mutableMapOf<Int, List<TagInfo>?>()
                tags.forEach {
                    val twoTags = it.subTags
                    userCustomTagAdapter?.data?.let { userTag ->
                        if(!userTag.isNullOrEmpty()){
                            if(!ScreenUtils.isEmpty(twoTags)){
                                // 设置状态同步数据
                                resetUserTagState(twoTags!!, userCustomTagAdapter!!.data!!)
                            }
                        }
                    }
                    tagCollections[it.id] = twoTags
                }
                // 填充标签到缓存
                TagCacheManager.saveOtherMixedTags(tagCollections)
                // 渲染其他混合标签
                renderOtherMixedTags(tagCollections)
                // 滚动到当前选中的标签位置
                scrollChildToSelectedTag()
            }
        }
        // Runs after every branch, including the empty-data ones.
        cv_childLoadingView.hideLoading()
    }

    /**
     * Second step of the default modify-mode load: fill the custom list, then request the
     * top-level tags that depend on it for selection sync.
     */
    override fun getUserCustomTagSuccess(userCustomTags: List<TagInfo>) {
        isUserCustomTagLoadSuccess = true
        userCustomTagAdapter?.setItems(userCustomTags)
        presenter.getTagTopLevelList()
    }

    override fun getUserCustomTagFail(message: String) {
        cv_loadingView.showError()
    }

    override fun getTagListByIdsFail(msg: String?) {
        cv_childLoadingView.showError()
    }


    /**
     * Finds the header tagged with the current parent's id. If one exists, it scrolls there after
     * the next layout, minus SV_INDEX_LABEL_OFFSET_Y; otherwise nothing happens.
     */
    private fun scrollChildToSelectedTag(){
        ll_childTagContainer.findViewWithTag<View>(
            oneLevelTagAdapter.data[curParentPosition].id.toString()
        )?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 移除全局布局监听器
                    it.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)

                    // 在这里安全地滚动
                    sv_childTagContainer.scrollTo(
                        0,
                        it.top - SV_INDEX_LABEL_OFFSET_Y
                    )
                }
            })
        }
    }
    override fun complete() {

    }

    override fun showError(e: Throwable?) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent){
        // Login and logout both go through the same refresh path.
        onRefreshUserTagEvent(RefreshUserTagEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent){
        onRefreshUserTagEvent(RefreshUserTagEvent())
    }
    /**
     * Always clears the recommend cache, but reloads only when recommend is showing. The reload
     * uses the first RECOMMAND parent with isSelected true: the current scroll is recorded, and
     * the emptied cache forces a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserTagEvent(event: RefreshUserTagEvent){
        // 清空推荐标签缓存
        TagCacheManager.clearRecommendTags()
        // 当前为推荐模式则直接加载
        if (curShowTagModeEnum == ShowTagModeEnum.RECOMMEND){
            for (oneTag in oneLevelTagAdapter.data){
                if(oneTag.tagType == "RECOMMAND"){
                    loadRecommendTagData(oneTag.id, isSelected = true)
                    break
                }
            }
        }
    }
    /**
     * The unregister condition mirrors initViews, and the presenter is detached before the base
     * class teardown.
     */
    override fun onDestroy() {
        if(!isModifyMode){
            EventBus.getDefault().unregister(this)
        }
        presenter.detachView()
        super.onDestroy()
    }
    companion object{
        private const val TAG_ID_PREFIX = "tag_id_"
        private const val INTENT_KEY_IS_MODIFY_MODE = "intent_key_is_modify_mode"
        private const val INTENT_KEY_IS_DEF_LOAD_USER_TAG = "intent_key_is_def_load_user_tag"
        /**
         * Pixel gap kept above a scrolled-to header; scrollChildTagTo subtracts it and
         * recoveryScrollPosition adds it beforehand.
         */
        private const val SV_INDEX_LABEL_OFFSET_Y = 10
        /**
         * The only place the two argument keys are written; getFragmentView reads both back.
         */
        fun newInstance(isModifyMode: Boolean = false, isDefLoadUserTag: Boolean = true): TagFragment {
            return TagFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean(INTENT_KEY_IS_MODIFY_MODE, isModifyMode)
                    putBoolean(INTENT_KEY_IS_DEF_LOAD_USER_TAG, isDefLoadUserTag)
                }
            }
        }
    }
}
