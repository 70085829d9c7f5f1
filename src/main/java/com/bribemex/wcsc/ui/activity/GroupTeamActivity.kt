/*
 * Lists the paid groups loaded from PayRechargeRepository in a list with pull-to-refresh turned
 * off, one row per group with its name, duration and price. onCreate sets up the reload action of
 * the loading view, builds the adapter and then starts the first load. loadGroupTeams fills the
 * adapter and hides the loading view on success, or shows the loading view's error state, from
 * which reload repeats the same request. The renew button opens UserAccountActivity, passing 3.
 */
package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.GroupTeamInfo
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_group_team.*
import kotlinx.android.synthetic.main.item_group_team.view.*
import unnamed.BaseRecyclerAdapter
import unnamed.PayRechargeRepository
import unnamed.RxUtils

/**
 * 付费群: the exclusive groups on offer and how long each lasts; renewing goes to the group tab of
 * the account screen.
 */
class GroupTeamActivity : WcscBaseActivity() {

    private lateinit var mAdapter: BaseRecyclerAdapter<GroupTeamInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_team)
        cv_loadingView.setOnClickReloadListener { loadGroupTeams() }
        mAdapter = object : BaseRecyclerAdapter<GroupTeamInfo>(this, R.layout.item_group_team) {
            override fun bindItem(itemView: View, position: Int, info: GroupTeamInfo) {
                itemView.tv_groupName.text = info.priceName
                val days = info.appendDays
                // A null duration shows nothing and a negative one shows 永久; otherwise it is the
                // count of days, so 30 becomes "30天".
                itemView.tv_groupDays.text = if (days == null) "" else if (days < 0) "永久" else "${days}天"
                // Priced in silver coins when a silver price is set, otherwise in gold coins
                val silver = info.price?.silverCoin
                // For example, a silver price of 50 shows "50银币", and a group with neither a
                // silver nor a gold price shows "0金币".
                itemView.tv_groupPrice.text = if (silver != null) "${silver}银币" else "${info.price?.goldCoin ?: 0}金币"
            }
        }
        rv_list.setPullRefreshEnabled(false)
        rv_list.setAdapter(mAdapter)
        btn_renew.setOnClickListener { UserAccountActivity.start(this, 3) }
        // The load comes after mAdapter is assigned because its success callback writes into the
        // adapter.
        loadGroupTeams()
    }

    private fun loadGroupTeams() {
        // The result is handled on the main thread, and bindToLifecycle ties the subscription to
        // this activity's lifecycle.
        PayRechargeRepository.getGroupTeam()
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .subscribeBy(onError = {
                    cv_loadingView.showError()
                }, onNext = {
                    mAdapter.setItems(it)
                    cv_loadingView.hideLoading()
                })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GroupTeamActivity::class.java))
        }
    }
}
