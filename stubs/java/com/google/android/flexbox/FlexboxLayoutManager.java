// Stand-in for Google flexbox-layout's FlexboxLayoutManager (not served by any registry): a
// RecyclerView.LayoutManager that lays the items out left to right in rows (wrapping to a new row
// when the next item does not fit, unless FlexWrap.NOWRAP), with JustifyContent along the row and
// AlignItems across it. It lays out every item (meant for short lists such as tag chips) and
// scrolls vertically when the rows are taller than the view.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    /**
     * Items start at the top of their row; the library's manager defaults to stretching them to
     * the row height.
     */
    private int alignItems = AlignItems.FLEX_START;
    private int scrollOffset;
    private int contentHeight;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    /**
     * Any direction is stored and reported back, but layout always runs in rows, unlike the
     * library, which also lays out columns and reversed directions.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public int getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Plain RecyclerView.LayoutParams, so the per-item flexbox settings of the library's own
        // LayoutParams are not available.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        View[] views = new View[count];
        int[] widths = new int[count];
        int[] heights = new int[count];
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            widths[i] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            heights[i] = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            views[i] = view;
        }
        int available = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingLeft() - getPaddingRight();
        FlexRows rows = new FlexRows(widths, heights, available, flexWrap != FlexWrap.NOWRAP, justifyContent, alignItems);
        contentHeight = rows.usedHeight;
        if (pendingPosition >= 0 && pendingPosition < count) {
            // Scroll just far enough to show the requested item.
            int top = rows.top[pendingPosition];
            int bottom = top + heights[pendingPosition];
            if (top < scrollOffset) {
                scrollOffset = top;
            } else if (bottom > scrollOffset + visibleHeight()) {
                scrollOffset = bottom - visibleHeight();
            }
        }
        pendingPosition = RecyclerView.NO_POSITION;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        for (int i = 0; i < count; i++) {
            int left = getPaddingLeft() + rows.left[i];
            int top = getPaddingTop() + rows.top[i] - scrollOffset;
            layoutDecoratedWithMargins(views[i], left, top, left + widths[i], top + heights[i]);
        }
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - visibleHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }
}
