/*
 * Runs a search screen with two modes: a key page showing saved history chips and
 * server-recommended hot-key chips, and a result page with a paged list plus three type filters.
 * Every entry point (keyboard search action, a chip tap, a filter change) goes through search,
 * which moves the key to the front of the history kept in Hawk, switches to the result page and
 * loads page 1. loadList shares pageNo, searchKey and searchType with the refresh, load-more and
 * reload callbacks. Clearing the input returns to the key page.
 */
package com.bribemex.wcsc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.bribemex.wcsc.R
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.ui.base.WcscBaseActivity

import kotlinx.android.synthetic.main.activity_search.*

import unnamed.KeyboardUtils
import unnamed.ResourceAdapter
import unnamed.RxUtils
import unnamed.ScreenUtils
import unnamed.SimpleTextWatcher
import unnamed.TagRepository
import unnamed.getMColor as mColor
import unnamed.getMDimension as mDimen
import unnamed.showToast

class SearchActivity : WcscBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

        /**
         * Hawk storage key for the history list; the delete button removes this entry entirely.
         */
        private const val localSearchKeysKey = "LS_KEY_LOCAL_SEARCH_KEYS"
    }

    /**
     * Stays null until history is read from Hawk or the first search creates an empty list.
     */
    private var localSearchKeys: MutableList<String>? = null

    private var searchType: String? = null
    private var searchKey: String? = null
    /**
     * Built on first use, through the adapter property at the end of the class.
     */
    private val adapterLazy = lazy { ResourceAdapter(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)
        // Null when nothing has been saved yet.
        localSearchKeys = Hawk.get<MutableList<String>>(localSearchKeysKey)
        initView()
    }

    private fun initView() {
        tv_cancelBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }

        // Emptying the text fires the watcher below, which switches back to the key page.
        fl_clearContainer.setOnClickListener { et_key.setText("") }

        iv_localKeyDelBtn.setOnClickListener {
            localSearchKeys?.clear()
            iv_localKeyDelBtn.visibility = View.GONE
            Hawk.delete(localSearchKeysKey)
            fl_localSearchKey.removeAllViews()
        }

        // Returns false, so the editor still runs its own action handling after the search starts.
        et_key.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search(et_key.text.toString())
            }
            false
        }

        // Retry after a failed hot-key load: shows the spinner again and requests the tags once
        // more.
        tv_hotKeyTips.setOnClickListener {
            pb_hotKeyLoading.visibility = View.VISIBLE
            tv_hotKeyTips.visibility = View.GONE
            loadHotKeys()
        }

        et_key.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                fl_clearContainer.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                // Any edit that leaves the field empty resets the result list and brings back the
                // keyboard.
                if (s.isEmpty()) {
                    showSearchKeyPage()
                }
            }
        })

        cv_loadingView.setOnClickReloadListener {
            loadList(1)
        }

        rv_list.setOnPullRefreshListener { loadList(1) }
        rv_list.setOnLoadMoreListener { onLoadMore() }

        tv_filterAllBtn.setOnClickListener { filterBtnSelectChange(1) }
        tv_filterContentBtn.setOnClickListener { filterBtnSelectChange(2) }
        tv_filterColumnBtn.setOnClickListener { filterBtnSelectChange(3) }
        rv_list.setOnItemClickListener { _, _, position ->
            ResourceDetailActivity.startWithResource(this, adapter.getData(position))
        }
        rv_list.setAdapter(adapter)

        if (!ScreenUtils.isEmpty(localSearchKeys)) {
            iv_localKeyDelBtn.visibility = View.VISIBLE
            updateLocalSearchKey()
        }

        loadHotKeys()
    }


    /**
     * On failure no chips are added and a tappable tip replaces the spinner; success hides the
     * whole loading container.
     */
    private fun loadHotKeys() {
        TagRepository.recommandTags()
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .subscribe({
                    handlerHotKey(it.map { it.name })
                }, {
                    pb_hotKeyLoading.visibility = View.GONE
                    tv_hotKeyTips.visibility = View.VISIBLE
                })
    }

    private fun handlerHotKey(list: List<String>) {
        // Adds chips without removing existing ones.
        for (key in list) {
            fl_hotSearchKey.addView(View.inflate(this, R.layout.view_search_key, null).apply {
                (this as TextView).text = key
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = mDimen(R.dimen.dp_10).toInt()
                    rightMargin = mDimen(R.dimen.dp_10).toInt()
                }
                setOnClickListener { search(key) }
            })
        }
        fl_hotKeyLoadingContainer.visibility = View.GONE
    }

    private fun updateLocalSearchKey() {
        fl_localSearchKey.removeAllViews()
        // Non-null here: initView calls this only once history exists, and search creates the list
        // first.
        for (key in localSearchKeys!!) {
            fl_localSearchKey.addView(View.inflate(this, R.layout.view_search_key, null).apply {
                (this as TextView).text = key
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = mDimen(R.dimen.dp_10).toInt()
                    rightMargin = mDimen(R.dimen.dp_10).toInt()
                }
                setOnClickListener { search(key) }
            })
        }
    }

    private fun search(key: String) {
        // Returns without touching history or the page, so a filter change with no key only
        // restyles the buttons.
        if (TextUtils.isEmpty(key)) {
            return
        }

        if (localSearchKeys == null) {
            localSearchKeys = ArrayList()
        }
        iv_localKeyDelBtn.visibility = View.VISIBLE
        // Moves the key to the front without duplicating it, e.g. history [a, b, c] searched with
        // b becomes [b, a, c].
        localSearchKeys!!.let {
            val index = it.indexOf(key)
            if (index >= 0) {
                it.removeAt(index)
            }
            it.add(0, key)
        }
        Hawk.put(localSearchKeysKey, localSearchKeys)

        updateLocalSearchKey()


        // setText fires the watcher, but with non-empty text it only shows the clear button; the
        // selection puts the cursor after the last character.
        et_key.setText(key)
        et_key.setSelection(key.length)
        showSearchResultPage()
        // Must be set before loadList, which reads this field and not a parameter.
        searchKey = key
        loadList(1)
    }

    private fun onLoadMore() {
        // next page number from the loaded item count, 10 items per page
        loadList(adapter.dataSize / 10 + 1)
    }

    private var pageNo = 1
    /**
     * The response callbacks read the pageNo field, which each answer sets back to its own page
     * first, so a refresh made before an earlier load-more answers does not change how that
     * answer is handled.
     */
    private fun loadList(pageIndex: Int) {
        // Reached when reload or refresh fires with no key; it ends any pending refresh or
        // load-more state so the list does not stay stuck.
        if (searchKey.isNullOrEmpty()) {
            showToast("未知搜索内容")
            rv_list.loadMoreComplete()
            rv_list.noMoreData()
            cv_loadingView.hideLoading()
            return
        }
        pageNo = pageIndex


        TagRepository.searchContent(searchType, searchKey!!, pageNo, 10)
                .compose(RxUtils.schedulersIoMain())
                .compose(bindToLifecycle())
                .doFinally {
                    rv_list.loadMoreComplete()
                    rv_list.refreshComplete()
                }
                .subscribe({ wrap ->
                    pageNo = pageIndex
                    if (pageNo == 1) {
                        // A new search empties the adapter in showSearchResultPage, so only its
                        // first page hides the full-screen loader; a pull refresh keeps the old
                        // rows and never touches it.
                        if (adapter.dataSize == 0) {
                            cv_loadingView.hideLoading()
                        }
                        adapter.setData(wrap.page)
                    } else {
                        adapter.addData(wrap.page)
                    }
                    // E.g. total 25: after pages 1 and 2 the size is 20 and load-more stays on;
                    // page 3 brings it to 25 and turns it off.
                    rv_list.setLoadMoreEnabled(adapter.dataSize < wrap.total)
                }, {
                    pageNo = pageIndex
                    // The error view appears only when there is nothing to show; its reload
                    // listener calls loadList(1) again.
                    if (pageNo == 1 && adapter.dataSize == 0) {
                        cv_loadingView.showError()
                    } else {
                        val message = (it as? ApiResultFailException)?.message ?: "搜索失败"
                        showToast(message)
                    }
                })
    }

    private fun showSearchResultPage() {
        cv_loadingView.showLoading()
        ll_filterBtnContainer.visibility = View.VISIBLE
        // Clearing here makes adapter.dataSize 0, which loadList uses to tell a fresh search from
        // a refresh.
        adapter.clear()
        rv_list.visibility = View.VISIBLE

        rl_keyPageContainer.visibility = View.GONE
        KeyboardUtils.hideSoftInput(this)
    }

    private fun showSearchKeyPage() {
        cv_loadingView.hideLoading(false)
        rl_keyPageContainer.visibility = View.VISIBLE

        ll_filterBtnContainer.visibility = View.GONE
        rv_list.visibility = View.GONE
        adapter.clear()

        ScreenUtils.showKeyboard(this, et_key)
    }


    private fun filterBtnSelectChange(position: Int) {
        // 1 searches all types with a null type; values outside 1 to 3 leave searchType unchanged
        // but still restyle every button as unselected.
        when (position) {
            1 -> {
                searchType = null
            }
            2 -> {
                searchType = "CONTENT"
            }
            3 -> {
                searchType = "SPECIAL_COLUMN"
            }
        }

        tv_filterAllBtn.setTextColor(mColor(if (position == 1) R.color.color_151516 else R.color.color_7f7f8b))
        tv_filterAllBtn.paint.isFakeBoldText = position == 1
        // Disabling the selected button stops a second tap from rerunning the same search.
        tv_filterAllBtn.isEnabled = position != 1

        tv_filterContentBtn.setTextColor(mColor(if (position == 2) R.color.color_151516 else R.color.color_7f7f8b))
        tv_filterContentBtn.paint.isFakeBoldText = position == 2
        tv_filterContentBtn.isEnabled = position != 2

        tv_filterColumnBtn.setTextColor(mColor(if (position == 3) R.color.color_151516 else R.color.color_7f7f8b))
        tv_filterColumnBtn.paint.isFakeBoldText = position == 3
        tv_filterColumnBtn.isEnabled = position != 3

        // Reruns the current key with the new type from page 1, which also moves that key to the
        // front of the history again.
        search(searchKey ?: "")
    }


    private val adapter by adapterLazy
}
