/*
 * Shows the tags for one ID as swipeable pages. loadData fetches the tag list through the
 * repository, switching threads with RxUtils, and initData turns it into one ResourceListFragment
 * per tag. It then installs or refreshes the pager adapter, rebinds the tab strip, and wires a
 * tag-picker dialog. The fragment must be built with newInstance, because getFragmentView reads
 * its arguments unconditionally.
 */
package com.bribemex.wcsc.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.TagInfo
import com.bribemex.wcsc.ui.base.WcscBaseFragment

import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.fragment_recommend.*

import unnamed.ResourceRepository
import unnamed.RxUtils
import unnamed.FragmentCommonStatePageAdapter
import unnamed.TagSelectDialog

/**
 * 推荐资源列表界面，有左右滑动的tag列表。
 */
class RecommendFragment : WcscBaseFragment() {
    private var mID = -1
    private var isPrimary = false
    // The pager's adapter reads this list itself, so a reload refills it in place.
    private val fragmentList = ArrayList<Fragment>()

    override fun getFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The `!!` throws if the fragment was created without an arguments bundle.
        mID = arguments!!.getInt(INTENT_KEY_ID)
        // getBoolean returns false when the key is absent, which happens when newInstance received
        // null.
        isPrimary = arguments!!.getBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT)
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun isPrimaryFragment() : Boolean {
        return isPrimary
    }

    override fun initViews() {
        cv_loadingView.setOnClickReloadListener {
            loadData()
        }
        loadData()
    }

    /**
     * @param tagList 全部tag列表
     */
    private fun initData(tagList: List<TagInfo>) {
        val tagNameList = Array(tagList.size) { "" }
        fragmentList.clear()
        var index = 0
        for (tag in tagList) {
            tagNameList[index] = tag.name
            // Only the first tag's page gets true as the third argument: index 0 yields true, and
            // every later index yields false.
            fragmentList.add(ResourceListFragment.Companion.newInstance(tag.id, tag.tagType, index == 0, false))
            ++index
        }
        // The first load creates the adapter. A reload keeps the same adapter, which already holds
        // fragmentList, and only replaces its titles before notifying it.
        if (vp_content.adapter == null) {
            vp_content.adapter =
                FragmentCommonStatePageAdapter(
                    childFragmentManager,
                    tagNameList.asList(),
                    fragmentList
                )
        } else {
            (vp_content.adapter as FragmentCommonStatePageAdapter).setTitles(tagNameList.asList())
            vp_content.adapter!!.notifyDataSetChanged()
        }

        // 清空tab容器中已有的tab
        (cv_tagLayout.getChildAt(0) as LinearLayout).removeAllViews()

        // Binding again after the clear gives one tab per current title instead of appending to
        // the old tabs.
        cv_tagLayout.setViewPager(vp_content)
        fl_tagMore.setOnClickListener {
            TagSelectDialog(context!!, tagList) {
                // The chosen tag's position in the same list that built the pages selects the page
                // to show.
                vp_content.currentItem = tagList.indexOf(it)
            }.show()
        }
    }

    /**
     * 加载tag列表数据
     */
    private fun loadData() {
        // On error the loading view shows its error state, and its reload click calls loadData
        // again; hideLoading runs only after initData succeeds.
        ResourceRepository.getTagList(mID)
            .compose(RxUtils.schedulersIoMain())
            .subscribeBy(onError = {
                cv_loadingView.showError()
            }, onNext = {
                initData(it)
                cv_loadingView.hideLoading()
            })
    }

    companion object {
        private const val INTENT_KEY_ID = "intent_key_id"
        private const val INTENT_KEY_IS_PRIMARY_FRAGMENT = "intent_key_is_primary_fragment"

        /**
         * The default is false; passing null skips putBoolean, and the fragment still reads false.
         */
        fun newInstance(
            id: Int,
            isPrimaryFragment: Boolean? = false
        ) : RecommendFragment {
            return RecommendFragment().apply {
                arguments = Bundle().also {
                    it.putInt(INTENT_KEY_ID, id)
                    if (isPrimaryFragment != null) {
                        it.putBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT, isPrimaryFragment)
                    }
                }
            }
        }
    }
}
