/*
 * Shows discovery tags as a tab strip over a pager of per-tag ResourceListFragment pages, loading
 * the tags through DiscoveryPresenter and building both in initTag when they arrive. Tag or
 * tag-type selections arrive as EventBus events: before tags are built they are kept in
 * mTempSelectTag or mTempSelectTagType for initTag to apply; afterwards the pager and tab strip
 * jump directly. A selected tag that is not in the list is inserted right after the "LATEST" tag,
 * and it replaces any tag inserted this way before. Login, logout and refresh events all return to
 * the first page and reload the tags.
 */
package com.bribemex.wcsc.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.TagInfo
import unnamed.LoginEvent
import unnamed.LogoutEvent
import com.bribemex.wcsc.base.event.RefreshUserTagEvent
import com.bribemex.wcsc.base.event.SelectTagEvent
import com.bribemex.wcsc.base.event.SelectTagTypeEvent
import unnamed.DiscoveryContract
import com.bribemex.wcsc.presenter.DiscoveryPresenter
import unnamed.FragmentCommonStatePageAdapter
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import kotlinx.android.synthetic.main.fragment_discovery.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DiscoveryTabEvent
import unnamed.ScreenUtils

/**
 * @function 发现
 */
class DiscoveryFragment : WcscBaseFragment(), DiscoveryContract.View {
    /**
     * Titles and fragments stay index-aligned with mTagList, and both lists are passed to the
     * adapter when it is first built.
     */
    private val mTagTitleList by lazy { ArrayList<String>() }
    private val mTagFragmentList by lazy { ArrayList<WcscBaseFragment>() }
    private var mFragmentPagerAdapter: FragmentCommonStatePageAdapter? = null
    private val mPresenter: DiscoveryPresenter by lazy { DiscoveryPresenter() }

    /**
     * Holds the presenter's list, which is changed in place when selected tags are inserted or
     * removed.
     */
    private var mTagList: MutableList<TagInfo>? = null

    /**
     * Stays set after insertion, so the next SelectTagEvent can find this tag and remove it before
     * inserting its own.
     */
    private var mTempSelectTag: TagInfo? = null
    /**
     * Pending tag type, cleared once initTag has applied it.
     */
    private var mTempSelectTagType: String? = null

    /**
     * Set when the more button posts DiscoveryTabEvent(2). A back press then posts
     * DiscoveryTabEvent(1) instead of the default back. The flag clears when the fragment becomes
     * visible again.
     */
    private var isClickTagMore: Boolean = false

    companion object {
        fun newInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }

    override fun getFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with unregister in onDestroyView, so a new view registers again.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_discovery, container, false)
    }

    override fun initViews() {
        mPresenter.attachView(this)
        // Retries the tag request after getDiscoveryTagFail has shown the error state.
        cv_loadingView.setOnClickReloadListener { loadData() }
        view_statusBarBlock.layoutParams = view_statusBarBlock.layoutParams.apply {
            // Sizes the spacer to the status bar height.
            height = ScreenUtils.getStatusBarHeight(context!!)
        }
        loadData()
    }

    private fun loadData() {
        mPresenter.getDiscoveryTag()
    }

    private fun initTag(tagList: MutableList<TagInfo>) {
        this.mTagList = tagList

        var currentTagIndex = 0
        if (mTempSelectTag!=null) {
            var latestTagIndex = -1
            // One pass finds both the last "LATEST" index and the index of the pending tag.
            this.mTagList?.forEachIndexed { index, tagInfo ->
                if (TextUtils.equals(tagInfo.tagType, "LATEST")) {
                    latestTagIndex = index
                }
                if (tagInfo.id == mTempSelectTag?.id) {
                    currentTagIndex = index
                }
            }

            // 临时选中的标签不在列表中时，插入到“LATEST”标签之后
            if (this.mTagList?.none { it.id == mTempSelectTag?.id } == true){
                // A missing "LATEST" tag gives index 0; otherwise the tag goes right after it,
                // e.g. "LATEST" at 0 gives 1 and at 2 gives 3.
                currentTagIndex = if (latestTagIndex<0) 0 else latestTagIndex+1
                this.mTagList?.add(currentTagIndex,mTempSelectTag!!)
            }
        }

        // Runs after the tag lookup, so when both a tag and a type are pending, the last tag whose
        // type matches decides the page.
        if(mTempSelectTagType!=null){
            this.mTagList?.forEachIndexed { index, tagInfo ->
                if (mTempSelectTagType==tagInfo.tagType) {
                    currentTagIndex = index
                }
            }
            mTempSelectTagType = null
        }

        (cv_tagLayout.getChildAt(0) as LinearLayout).removeAllViews()
        mTagTitleList.clear()
        mTagFragmentList.clear()
        this.mTagList?.forEachIndexed({ index, tagInfo ->
            mTagTitleList.add(tagInfo.name)
            // Only the page at currentTagIndex gets true as its third argument.
            mTagFragmentList.add(ResourceListFragment.Companion.newInstance(tagInfo.id, tagInfo.tagType, index == currentTagIndex, true))
        })
        if (mFragmentPagerAdapter == null) {
            mFragmentPagerAdapter = FragmentCommonStatePageAdapter(childFragmentManager, mTagTitleList, mTagFragmentList)
            vp_content.adapter = mFragmentPagerAdapter
        } else {
            mFragmentPagerAdapter!!.notifyDataSetChanged()
        }

        // Bound after the adapter has the new titles, so the tabs match the refreshed lists.
        cv_tagLayout.setViewPager(vp_content)
        fl_tagMore.setOnClickListener {
            isClickTagMore = true
            EventBus.getDefault().post(DiscoveryTabEvent(2))
        }
        // Index 0 is left alone, and onRefreshUserTagEvent has already set the pager to 0 before
        // reloading.
        if (currentTagIndex > 0) {
            vp_content.currentItem = currentTagIndex
        }

        cv_loadingView.hideLoading()
    }

    override fun getDiscoveryTagSuccess(tagList: MutableList<TagInfo>) {
        initTag(tagList)
    }

    override fun complete() {
    }

    override fun showError(throwable: Throwable?) {
    }

    override fun getDiscoveryTagFail(message: String?) {
        cv_loadingView.showError()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isClickTagMore = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        onRefreshUserTagEvent(RefreshUserTagEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        onRefreshUserTagEvent(RefreshUserTagEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserTagEvent(event: RefreshUserTagEvent) {
        // initTag never moves the pager back to 0, so the reset happens here before the reload.
        vp_content.currentItem = 0
        mPresenter.getDiscoveryTag()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectTagTypeEvent(event: SelectTagTypeEvent){
        // An empty title list means the tabs are not built yet, so the type waits for initTag.
        if (mTagTitleList.isEmpty()){
            mTempSelectTagType = event.tagType
        }else{
            mTagList?.forEachIndexed { index, tagInfo ->
                if (TextUtils.equals(tagInfo.tagType, event.tagType)){
                    vp_content.currentItem = index
                    cv_tagLayout.currentItem = index
                    // Returns from the whole handler at the first match, since forEachIndexed is
                    // inline.
                    return
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectTagEvent(event: SelectTagEvent) {
        // A tag selection cancels any pending type selection.
        mTempSelectTagType = null
        if (mTagTitleList.isEmpty()) {
            mTempSelectTag = event.tagInfo
            return
        }
        var latestTagIndex = -1
        // If the tag is found, the method returns early and nothing is inserted. Otherwise the
        // full scan leaves latestTagIndex at the last "LATEST" tag.
        mTagList?.forEachIndexed { index, tagInfo ->
            if (TextUtils.equals(tagInfo.tagType, "LATEST")) {
                latestTagIndex = index
            }

            if (tagInfo.id == event.tagInfo.id) {
                vp_content.currentItem = index
                cv_tagLayout.currentItem = index
                return
            }
        }


        // Finds the tag inserted by an earlier selection. It is removed from all three lists and
        // from the tab strip at the same index to keep them aligned.
        var removeIndex: Int = -1
        mTempSelectTag?.let {
            mTagList?.forEachIndexed { index, tagInfo ->
                if (tagInfo.id == mTempSelectTag!!.id) {
                    removeIndex = index
                }
            }
        }
        if (removeIndex >= 0) {
            mTagList?.removeAt(removeIndex)
            mTagTitleList.removeAt(removeIndex)
            mTagFragmentList.removeAt(removeIndex)
            cv_tagLayout.removeTab(removeIndex)
            // A removal before "LATEST" moves it up one place.
            if (removeIndex < latestTagIndex) latestTagIndex--
        }
        mTempSelectTag = event.tagInfo
        var title = event.tagInfo.name
        // Example: with "LATEST" at 2 and the old inserted tag at 0, removal lowers latestTagIndex
        // to 1, so the new tag goes in at 2.
        var index = if (latestTagIndex < 0) 0 else latestTagIndex + 1
        mTagList?.add(index, event.tagInfo)
        mTagTitleList.add(index, title)
        // Compared with the pager's page before it moves, so the new page is marked current only
        // if it is already at that index.
        mTagFragmentList.add(index, ResourceListFragment.Companion.newInstance(event.tagInfo.id, event.tagInfo.tagType, index == vp_content.currentItem, true))
        mFragmentPagerAdapter?.notifyDataSetChanged()
        cv_tagLayout.insertTab(index, title, index == vp_content.currentItem)
        // Moves the pager to the new tag only when it is not already there.
        if (index != vp_content.currentItem) vp_content.currentItem = index
    }

    override fun onBackPressed(): Boolean {
        if (isClickTagMore) {
            isClickTagMore = false
            EventBus.getDefault().post(DiscoveryTabEvent(1))
            // Consumes the back press after switching back to tab 1.
            return true
        }
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Detaches from the presenter here rather than in onDestroyView. onDestroyView only
        // unregisters from EventBus.
        mPresenter.detachView()
        super.onDestroy()
    }

}
