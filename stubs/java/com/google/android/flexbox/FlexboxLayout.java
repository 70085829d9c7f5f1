// Stand-in for Google flexbox-layout's FlexboxLayout (not served by any registry): a ViewGroup
// that lays its children out left to right in rows, starting a new row when the next child does
// not fit (row direction, wrap, items at the start of the row and at the top of it). Child margins
// count. XML flexbox attributes are not read.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        for (View child : visibleChildren()) {
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        FlexRows rows = rows(available);
        setMeasuredDimension(resolveSize(rows.usedWidth + paddingH, widthMeasureSpec),
                resolveSize(rows.usedHeight + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> children = visibleChildren();
        FlexRows rows = rows(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + rows.left[i] + lp.leftMargin;
            int top = getPaddingTop() + rows.top[i] + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private FlexRows rows(int available) {
        List<View> children = visibleChildren();
        int[] widths = new int[children.size()];
        int[] heights = new int[children.size()];
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            widths[i] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            heights[i] = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Wrapping, start-of-row placement and top alignment are fixed here; the library's
        // FlexboxLayout defaults to no wrap and stretched items, and lets attributes or setters
        // change them.
        return new FlexRows(widths, heights, available, true, JustifyContent.FLEX_START, AlignItems.FLEX_START);
    }

    private List<View> visibleChildren() {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                children.add(getChildAt(i));
            }
        }
        return children;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children get plain MarginLayoutParams, so per-child flexbox settings such as flex grow
        // or align self have no effect, unlike the library, whose own LayoutParams carry them.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
