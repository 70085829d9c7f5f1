/*
 * Shows the user's purchased items, collections and browse history as three fragments in a view
 * pager with sliding tabs. The tab titles are given in the same order as the fragment list.
 */
package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bribemex.wcsc.R
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import com.bribemex.wcsc.ui.fragment.BrowseListFragment
import com.bribemex.wcsc.ui.fragment.CollectionListFragment
import com.bribemex.wcsc.ui.fragment.PurchasedFragment
import kotlinx.android.synthetic.main.activity_learn_list.*
import unnamed.FragmentCommonStatePageAdapter

/**
 * 学习: the user's purchases, collections and browse history, one tab each.
 */
class LearnListActivity : WcscBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_list)
        // Typed as values, Companion names the Java static fields and not the nested classes.
        val collection: CollectionListFragment.Companion = CollectionListFragment.Companion
        val browse: BrowseListFragment.Companion = BrowseListFragment.Companion
        val fragments = listOf(PurchasedFragment.factory.newInstance(), collection.newInstance(), browse.newInstance())
        // The limit equals the page count, so with three pages every fragment stays alive while
        // the user switches tabs.
        vp_content.offscreenPageLimit = fragments.size
        // Titles and fragments are matched by index, so both arrays must keep the same order and
        // length.
        vp_content.adapter = FragmentCommonStatePageAdapter(supportFragmentManager, arrayOf("已购", "收藏", "浏览历史"), fragments)
        cv_slidingTabLayout.setViewPager(vp_content)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LearnListActivity::class.java))
        }
    }
}
