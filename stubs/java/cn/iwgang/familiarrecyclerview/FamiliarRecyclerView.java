// Stand-in for the FamiliarRecyclerView library fork (not served by any registry): a RecyclerView
// that wraps the app's adapter so header views come before its items and footer views after
// them, shows an empty view while the app's adapter has no items, reports item clicks and long
// clicks with the position in the app's adapter, and draws a horizontal divider between items.
// Without a layout manager of its own it lists vertically (LinearLayoutManager).
// Two layout attributes are read by name (a layout that sets them needs them declared as <attr>
// in the app's res): frv_emptyView, a view id looked up among the ancestors when first needed;
// frv_keepShowHeadOrFooter, a boolean: the empty view then shows as a list item between the
// headers and footers, instead of the list hiding them and the empty view showing in its place.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FamiliarRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /** Headers and footers added with hasHorizontalPadding: they get the items' side margin. */
    private final List<View> paddedViews = new ArrayList<>();
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private Adapter appAdapter;
    private View emptyView;
    private int emptyViewId;
    private boolean keepShowHeadOrFooter;
    private boolean showEmptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Drawable dividerDrawable;
    private int dividerHeight = -1;
    private int dividerLeftMargin;
    private int dividerRightMargin;
    private int itemViewBothSidesMargin;
    private boolean headerDividersEnabled;
    private boolean footerDividersEnabled;

    private final AdapterDataObserver appObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            if (updateEmptyState()) wrapAdapter.notifyDataSetChanged();
            else wrapAdapter.notifyItemRangeChanged(start + headerViews.size(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            if (updateEmptyState()) wrapAdapter.notifyDataSetChanged();
            else wrapAdapter.notifyItemRangeChanged(start + headerViews.size(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            if (updateEmptyState()) wrapAdapter.notifyDataSetChanged();
            else wrapAdapter.notifyItemRangeInserted(start + headerViews.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            if (updateEmptyState()) wrapAdapter.notifyDataSetChanged();
            else wrapAdapter.notifyItemRangeRemoved(start + headerViews.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            onChanged();
        }
    };

    private final OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getChildAdapterPosition(v) - headerViews.size();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(FamiliarRecyclerView.this, v, position);
            }
        }
    };

    private final OnLongClickListener itemLongClick = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = getChildAdapterPosition(v) - headerViews.size();
            return onItemLongClickListener != null && position >= 0
                    && onItemLongClickListener.onItemLongClick(FamiliarRecyclerView.this, v, position);
        }
    };

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addItemDecoration(new Divider());
    }

    /** Reads frv_emptyView and frv_keepShowHeadOrFooter; FamiliarRefreshRecyclerView passes its own. */
    void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("frv_emptyView".equals(name)) {
                emptyViewId = attrs.getAttributeResourceValue(i, 0);
            } else if ("frv_keepShowHeadOrFooter".equals(name)) {
                keepShowHeadOrFooter = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (appAdapter != null) {
            appAdapter.unregisterAdapterDataObserver(appObserver);
        }
        appAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(appObserver);
        }
        updateEmptyState();
        super.setAdapter(adapter == null ? null : wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // headers, footers and the empty view take a whole row
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isContentItem(position) ? 1 : grid.getSpanCount();
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        wrapAdapter.notifyDataSetChanged();
    }

    public void addHeaderView(View view, boolean hasHorizontalPadding) {
        headerViews.add(view);
        if (hasHorizontalPadding) paddedViews.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    public boolean removeHeaderView(View view) {
        paddedViews.remove(view);
        boolean removed = headerViews.remove(view);
        if (removed) wrapAdapter.notifyDataSetChanged();
        return removed;
    }

    public void addFooterView(View view, boolean hasHorizontalPadding) {
        footerViews.add(view);
        if (hasHorizontalPadding) paddedViews.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    public boolean removeFooterView(View view) {
        paddedViews.remove(view);
        boolean removed = footerViews.remove(view);
        if (removed) wrapAdapter.notifyDataSetChanged();
        return removed;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /** A null view clears the empty view; the one it replaces is hidden. */
    public void setEmptyView(View view) {
        if (emptyView != null && emptyView != view) {
            emptyView.setVisibility(GONE);
        }
        emptyView = view;
        emptyViewId = 0;
        if (updateEmptyState()) wrapAdapter.notifyDataSetChanged();
    }

    public View getEmptyView() {
        resolveEmptyView();
        return emptyView;
    }

    /** True while an empty view is set and the app's adapter has no items. */
    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public boolean isKeepShowHeadOrFooter() {
        return keepShowHeadOrFooter;
    }

    public void setDividerHorizontal(Drawable divider) {
        dividerDrawable = divider;
        invalidateItemDecorations();
    }

    /** Height in pixels; when never set, the drawable's own height is used. */
    public void setDividerHorizontalHeight(int height) {
        dividerHeight = height;
        invalidateItemDecorations();
    }

    public void setDividerHorizontalLeftMargin(int margin) {
        dividerLeftMargin = margin;
        invalidateItemDecorations();
    }

    public void setDividerHorizontalRightMargin(int margin) {
        dividerRightMargin = margin;
        invalidateItemDecorations();
    }

    /** Whether dividers are drawn between the headers and before the first item. */
    public void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
        invalidateItemDecorations();
    }

    /** Whether dividers are drawn after the last item and between the footers. */
    public void setFooterDividersEnabled(boolean enabled) {
        footerDividersEnabled = enabled;
        invalidateItemDecorations();
    }

    /** Left and right margin of every item (and of headers/footers added with hasHorizontalPadding). */
    public void setItemViewBothSidesMargin(int margin) {
        itemViewBothSidesMargin = margin;
        invalidateItemDecorations();
        wrapAdapter.notifyDataSetChanged();
    }

    /** 0 linear, 1 grid, 2 staggered grid. */
    public int getCurLayoutManagerType() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof GridLayoutManager) return 1;
        if (layout instanceof StaggeredGridLayoutManager) return 2;
        return 0;
    }

    /** Positions count the headers; NO_POSITION when nothing is shown. */
    public int getFirstVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int first = NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) layout).findFirstVisibleItemPositions(null)) {
                if (p != NO_POSITION && (first == NO_POSITION || p < first)) first = p;
            }
            return first;
        }
        return NO_POSITION;
    }

    public int getLastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return NO_POSITION;
    }

    private void resolveEmptyView() {
        if (emptyView != null || emptyViewId == 0) return;
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            View found = ((View) p).findViewById(emptyViewId);
            if (found != null) {
                setEmptyView(found);
                return;
            }
        }
    }

    /** Shows or hides the empty view; returns whether showEmptyView changed. */
    private boolean updateEmptyState() {
        resolveEmptyView();
        boolean show = emptyView != null && appAdapter != null && appAdapter.getItemCount() == 0;
        boolean changed = show != showEmptyView;
        showEmptyView = show;
        if (emptyView != null) {
            emptyView.setVisibility(show ? VISIBLE : GONE);
        }
        return changed;
    }

    /** Items between the headers and the footers: the app's items, or the kept empty view. */
    private int contentCount() {
        if (showEmptyView) return keepShowHeadOrFooter ? 1 : 0;
        return appAdapter == null ? 0 : appAdapter.getItemCount();
    }

    private boolean isContentItem(int position) {
        int type = wrapAdapter.getItemViewType(position);
        return type != TYPE_HEADER && type != TYPE_FOOTER && type != TYPE_EMPTY;
    }

    private int spanCount() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof GridLayoutManager) return ((GridLayoutManager) layout).getSpanCount();
        if (layout instanceof StaggeredGridLayoutManager) return ((StaggeredGridLayoutManager) layout).getSpanCount();
        return 1;
    }

    private int dividerSize() {
        if (dividerHeight >= 0) return dividerHeight;
        return dividerDrawable == null ? 0 : Math.max(0, dividerDrawable.getIntrinsicHeight());
    }

    /** Each item owns the divider above it; the first row of items has none unless header dividers are on. */
    private boolean hasDividerAbove(int position) {
        if (position <= 0 || dividerSize() <= 0) return false;
        int headers = headerViews.size();
        if (position < headers) return headerDividersEnabled;
        if (position < headers + contentCount()) {
            return position - headers >= spanCount() || (headerDividersEnabled && headers > 0);
        }
        return footerDividersEnabled;
    }

    private final class Divider extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == NO_POSITION) return;
            int side = isContentItem(position) ? itemViewBothSidesMargin : 0;
            outRect.set(side, hasDividerAbove(position) ? dividerSize() : 0, side, 0);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            if (dividerDrawable == null) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == NO_POSITION || !hasDividerAbove(position)) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int dx = (int) child.getTranslationX();
                int bottom = child.getTop() - lp.topMargin + (int) child.getTranslationY();
                dividerDrawable.setBounds(child.getLeft() + dividerLeftMargin + dx, bottom - dividerSize(),
                        child.getRight() - dividerRightMargin + dx, bottom);
                dividerDrawable.draw(canvas);
            }
        }
    }

    /** Puts the headers, the app's items (or the kept empty view) and the footers in one list. */
    @SuppressWarnings("unchecked")
    private final class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            if (showEmptyView && !keepShowHeadOrFooter) return 0;
            return headerViews.size() + contentCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) return TYPE_HEADER;
            if (position >= headers + contentCount()) return TYPE_FOOTER;
            if (showEmptyView) return TYPE_EMPTY;
            return appAdapter.getItemViewType(position - headers);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY) {
                // a box that takes whichever header, footer or empty view its position shows
                FrameLayout box = new FrameLayout(parent.getContext());
                boolean horizontal = getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
                box.setLayoutParams(horizontal
                        ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(box) {
                };
            }
            return appAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int headers = headerViews.size();
            int type = holder.getItemViewType();
            if (type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY) {
                View view = type == TYPE_HEADER ? headerViews.get(position)
                        : type == TYPE_EMPTY ? emptyView
                        : footerViews.get(position - headers - contentCount());
                FrameLayout box = (FrameLayout) holder.itemView;
                if (view.getParent() != box) {
                    box.removeAllViews();
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    box.addView(view);
                }
                int side = paddedViews.contains(view) ? itemViewBothSidesMargin : 0;
                box.setPadding(side, 0, side, 0);
                if (box.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) box.getLayoutParams()).setFullSpan(true);
                }
                return;
            }
            appAdapter.onBindViewHolder(holder, position - headers);
            if (onItemClickListener != null) holder.itemView.setOnClickListener(itemClick);
            if (onItemLongClickListener != null) holder.itemView.setOnLongClickListener(itemLongClick);
        }
    }
}
