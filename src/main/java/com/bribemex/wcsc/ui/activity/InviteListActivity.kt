/*
 * Shows a paged list of invited users, fetched ten at a time from UserRepository. A
 * pull-to-refresh or reload requests page 1, and load-more requests the page after the items
 * already shown. A successful page 1 replaces the list, while later pages are appended. A failure
 * goes either to the loading view's error state or to a toast. Whatever the outcome, both the
 * refresh and load-more indicators are stopped.
 */
package com.bribemex.wcsc.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import unnamed.BaseRecyclerAdapter
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.InviteUserInfo
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.ui.base.WcscBaseActivity
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_invite_list.*
import unnamed.RxUtils
import unnamed.TimeFormatter
import unnamed.UserRepository
import unnamed.getMDimension as mDimension
import unnamed.showToast

class InviteListActivity : WcscBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteListActivity::class.java))
        }
    }

    private lateinit var mAdapter: BaseRecyclerAdapter<InviteUserInfo>
    /**
     * The page of the last request, which the handlers compare to 1 to choose between replacing
     * and appending.
     */
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_list)
        initView()
    }

    private fun initView() {
        cv_loadingView.setOnClickReloadListener {
            loadList(1)
        }
        mAdapter = object : BaseRecyclerAdapter<InviteUserInfo>(this, R.layout.item_invite_user) {
            @SuppressLint("SetTextI18n")
            override fun bindItem(itemView: View, position: Int, data: InviteUserInfo) {
                itemView.findViewById<TextView>(R.id.tv_userName).text = data.nickName
                // Keeps the first three and last four digits, so "13812345678" shows as
                // "138****5678".
                itemView.findViewById<TextView>(R.id.tv_userPhone).text = data.mobile.substring(0, 3) + "****" + data.mobile.substring(data.mobile.length - 4)
                itemView.findViewById<TextView>(R.id.tv_inviteTime).text = TimeFormatter.formatTime(data.inviteTime)
            }
        }
        val margin = mDimension(R.dimen.dp_10).toInt()
        rv_list.apply {
            setOnPullRefreshListener {
                loadList(1)
            }
            setOnLoadMoreListener {
                // Next page from the item count at ten per page: 20 loaded items gives 20 / 10 + 1
                // = 3.
                loadList(mAdapter.dataSize / 10 + 1)
            }
            setVerticalPadding(margin, margin)
            setAdapter(mAdapter)
        }
        loadList(1)
    }

    private fun loadList(pageIndex: Int) {
        // Set before the request, and again when its answer arrives (a refresh may have gone out
        // meanwhile), so the success and failure handlers can tell a refresh (page 1) from a
        // load-more.
        pageNo = pageIndex
        UserRepository.getInviteList(pageNo, 10)
            .compose(RxUtils.schedulersIoMain())
            .compose(bindToLifecycle())
            .doFinally {
                // Runs after either onNext or onError, so the indicators stop in both cases.
                complete()
            }
            .subscribeBy(
                onNext = {
                    pageNo = pageIndex
                    onLoadSuccess(it.total, it.page ?: arrayListOf())
                },
                onError = {
                    pageNo = pageIndex
                    onLoadFail(if (it is ApiResultFailException) it.message
                            ?: "获取数据失败" else "获取数据失败")
                })
    }

    private fun onLoadSuccess(total: Int, list: List<InviteUserInfo>) {
        if (pageNo == 1) {
            if (mAdapter.dataSize == 0) {
                //第一次加载数据  第一次刷新列表 需要关闭页面加载提示语
                cv_loadingView.hideLoading()
            }
            mAdapter.setItems(list)
            if (list.isNotEmpty()) {
                // After a refresh the list jumps back to the top, but not when it came back empty.
                rv_list.smoothScrollToPosition(0)
            }
        } else {
            mAdapter.addData(list)
        }
        // Load-more stays enabled while fewer items are shown than the server's total: 20 of 25
        // keeps it on, 25 of 25 turns it off.
        rv_list.setLoadMoreEnabled(mAdapter.dataSize < total)
    }

    private fun onLoadFail(message: String) {
        if (pageNo == 1) {
            if (mAdapter.dataSize == 0) {
                //首次加载失败且列表为空，交给加载视图处理
                cv_loadingView.showError()
                return
            }
        }
        // A failed load-more, or a failed refresh over existing items, keeps the list and only
        // shows a toast.
        showToast(message)
    }

    /**
     * Stops both indicators, since the caller doesn't track which one started the request.
     */
    private fun complete() {
        rv_list.loadMoreComplete()
        rv_list.refreshComplete()
    }
}
