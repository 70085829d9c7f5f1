/*
 * Keeps a row of text tabs in step with a ViewPager through one index, selectedTab. A tap only
 * sets the pager's page. The pager's callback then runs updateTabSelection, which stores the
 * index, restyles every tab, scrolls the chosen one toward the middle and redraws the underline.
 */
package com.bribemex.wcsc.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.bribemex.wcsc.R

/**
 * 标签栏：横向滚动，每个标签对应ViewPager的一页（标题取自adapter的page title）。点标签翻到该页，
 * 翻页时选中对应标签并加下划线。标签可以单独插入、移除（发现页的临时标签）。
 * getChildAt(0) is the LinearLayout that holds the tabs.
 */
class TagTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        HorizontalScrollView(context, attrs, defStyleAttr) {

    private val tabsContainer = LinearLayout(context)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorHeight = resources.getDimensionPixelSize(R.dimen.dp_3)
    private val tabPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
    /**
     * Null until setViewPager; until then, taps do nothing.
     */
    private var viewPager: ViewPager? = null

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            updateTabSelection(position)
        }
    }

    /**
     * The selected tab; setting it turns the pager to that page.
     */
    var currentItem: Int
        get() = selectedTab
        set(value) {
            // updateTabSelection is also called directly, because the pager reports nothing when
            // value is already its page.
            viewPager?.currentItem = value
            updateTabSelection(value)
        }
    private var selectedTab = 0

    init {
        isHorizontalScrollBarEnabled = false
        // Without this, the scroll view skips onDraw and no underline appears.
        setWillNotDraw(false)
        indicatorPaint.color = context.resources.getColor(R.color.color_151516)
        // The wrapped width lets the row grow wider than the view, so it can scroll.
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Builds one tab per page of the pager's adapter, which must be set, and follows its page
     * changes from now on.
     */
    fun setViewPager(pager: ViewPager) {
        val adapter = pager.adapter ?: throw IllegalStateException("ViewPager adapter can not be NULL !")
        // Removing the listener first means the same pager passed twice never gets it twice.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageChangeListener)
        tabsContainer.removeAllViews()
        for (i in 0 until adapter.count) {
            tabsContainer.addView(createTab(adapter.getPageTitle(i) ?: ""))
        }
        // The pager sends no callback for the page it already shows, so the selection is set here.
        updateTabSelection(pager.currentItem)
    }

    /**
     * Inserts a tab at index; the pager's adapter is expected to have its page there already.
     */
    fun insertTab(index: Int, title: String, isSelected: Boolean) {
        tabsContainer.addView(createTab(title), index)
        // With selectedTab 2, inserting at 1 or 2 gives 3, and inserting at 3 leaves 2, so the
        // same tab stays chosen.
        updateTabSelection(if (isSelected) index else if (index <= selectedTab) selectedTab + 1 else selectedTab)
    }

    fun removeTab(index: Int) {
        if (index < 0 || index >= tabsContainer.childCount) return
        tabsContainer.removeViewAt(index)
        // With tab 3 of 5 chosen, removing 1 gives 2, and removing 3 gives 3, the tab that
        // followed it. An emptied row gives -1, so no tab is styled or underlined.
        updateTabSelection(if (index < selectedTab) selectedTab - 1 else Math.min(selectedTab, tabsContainer.childCount - 1))
    }

    private fun createTab(title: CharSequence): TextView = TextView(context).apply {
        text = title
        gravity = Gravity.CENTER
        setSingleLine(true)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_16))
        setPadding(tabPadding, 0, tabPadding, 0)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The position is looked up on click, since tabs may have been inserted or removed since.
        setOnClickListener { viewPager?.currentItem = tabsContainer.indexOfChild(it) }
    }

    private fun updateTabSelection(position: Int) {
        selectedTab = position
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as TextView
            tab.isSelected = i == position
            tab.paint.isFakeBoldText = i == position
            tab.setTextColor(resources.getColor(if (i == position) R.color.color_151516 else R.color.color_7f7f8b))
        }
        // Posted so that layout has placed the tab first. With width 1080 and a tab at left 900
        // and width 200, it scrolls to 460, which centres the tab; the max keeps early tabs at 0.
        tabsContainer.getChildAt(position)?.let { tab ->
            post { smoothScrollTo(Math.max(0, tab.left - (width - tab.width) / 2), 0) }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab: View = tabsContainer.getChildAt(selectedTab) ?: return
        // Inset by tabPadding so the bar spans only the text.
        val left = tab.left + tabPadding
        val right = tab.right - tabPadding
        // Skips tabs no wider than twice tabPadding, such as one with an empty title.
        if (right > left) {
            canvas.drawRect(left.toFloat(), (height - indicatorHeight).toFloat(), right.toFloat(), height.toFloat(), indicatorPaint)
        }
    }
}
