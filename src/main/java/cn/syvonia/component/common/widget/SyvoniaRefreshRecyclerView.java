/*
 * FrameLayout that inflates a data-bound layout holding a pull-to-refresh wrapper around a
 * FamiliarRecyclerView, plus an empty-state area with an icon, a text and a containing layout. The
 * constructor chain ends in initAttributes, which reads every styled attribute once and applies
 * only those that differ from their sentinel defaults. After that, refresh, load-more, adapter and
 * click-listener calls go to the wrapper held by the binding. Dividers, header and footer views,
 * padding, scrolling and decorations go to the inner list cached in recyclerView. The listener
 * setters adapt this class's own interfaces to the wrapper's listener types.
 */
package cn.syvonia.component.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bribemex.wcsc.R;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.ViewSyvoniaRefreshRecyclerviewBinding;

/**
 * reyclerView封装
 */
public class SyvoniaRefreshRecyclerView extends FrameLayout {

    /**
     * Inner list taken from the wrapper and cached, so divider, header, footer and scroll calls
     * skip the binding.
     */
    private FamiliarRecyclerView recyclerView;

    private ViewSyvoniaRefreshRecyclerviewBinding binding;

    private final static int DEFAULT_GRID_SPAN_COUNT = 2;//默认gridView多列展示的列数

    /**
     * The one listener added by setOnScrollUpOrDownListener, kept so that a later call can remove
     * it before adding its own.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public SyvoniaRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SyvoniaRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SyvoniaRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr only reaches the FrameLayout super constructor; initAttributes reads the
        // styled attributes from attrs alone, with no default style.
        initAttributes(attrs);
    }

    /**
     * 加载页面，设置初始化数据
     *
     * @param attrs 来自页面设置的属性
     */
    private void initAttributes(AttributeSet attrs) {

        //add contentView
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_syvonia_refresh_recyclerview, this, true);
        // attachToRoot true in the inflate above makes the layout a child of this view;
        // binding.recyclerView is the refresh wrapper, and the list inside it is cached here.
        recyclerView = binding.recyclerView.getFamiliarRecyclerView();

        //获取配置的属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SyvoniaRefreshRecyclerView);
        Drawable rvDivider = ta.getDrawable(R.styleable.SyvoniaRefreshRecyclerView_rvDivider);//item分割线
        int rvType = ta.getInt(R.styleable.SyvoniaRefreshRecyclerView_rvType, 0);//recyclerView列表的类型，默认普通的list，0：list  1:gridView
        // -1 marks an unset dimension here and below; getDimension returns pixels as a float that
        // is cut to int, so 1.5 dp at density 3 gives 4.5 and then 4.
        int dividerHeight = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvDividerHeight, -1);//分割线的高度
        int paddingTop = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvPaddingTop, 0);//recyclerview顶部的padding
        int paddingBottom = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvPaddingBottom, 0);//recyclerview底部的padding
        int gridSpanCount = ta.getInt(R.styleable.SyvoniaRefreshRecyclerView_rvGridSpanCount, DEFAULT_GRID_SPAN_COUNT);//gridView时的列数
        boolean headerDividersEnabled = ta.getBoolean(R.styleable.SyvoniaRefreshRecyclerView_rvHeaderDividersEnabled, false);//头部是否绘制分割线；列表模式
        boolean footerDividersEnabled = ta.getBoolean(R.styleable.SyvoniaRefreshRecyclerView_rvFooterDividersEnabled, false);//尾部是否绘制分割线；列表模式
        boolean rvEmptyViewTop = ta.getBoolean(R.styleable.SyvoniaRefreshRecyclerView_rvEmptyViewTop, false);//空页面是否顶部
        int rvEmptyViewTopMargin = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvEmptyViewTopMargin, -1);//空页面topMargin
        int rvItemViewBothSidesMargin = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvItemViewBothSidesMargin, -1);//item两侧的padding
        int rvEmptyViewIconWidth = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvEmptyViewIconWidth, -1);//空页面顶部图片的宽度
        int rvEmptyViewIconHeight = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvEmptyViewIconHeight, -1);//空页面顶部图片的高度
        String rvEmptyDataTipsText = ta.getString(R.styleable.SyvoniaRefreshRecyclerView_rvEmptyDataTipsText);//无数据时，文字提示信息
        int rvEmptyDataIconSrc = ta.getResourceId(R.styleable.SyvoniaRefreshRecyclerView_rvEmptyDataIconSrc, 0);//无数据时，顶部图标的src
        int rvRefreshRoundBgColor = ta.getColor(R.styleable.SyvoniaRefreshRecyclerView_rvRefreshRoundBgColor, -2);//下拉刷新小球的背景色，-2为未设置
        int rvRefreshRoundArrowColor = ta.getColor(R.styleable.SyvoniaRefreshRecyclerView_rvRefreshRoundArrowColor, -2);//下拉刷新小球中箭头的颜色，-2为未设置
        int rvRefreshStartPosition = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvRefreshStartPosition, 0);//下拉刷新的起点位置
        int rvRefreshEndPosition = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvRefreshEndPosition, 0);//下拉刷新的终点位置
        int rvDividerLeftMargin = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvDividerLeftMargin, -1);//分割线距离左侧有间距
        int rvDividerRightMargin = (int) ta.getDimension(R.styleable.SyvoniaRefreshRecyclerView_rvDividerRightMargin, -1);//分割线距离右侧有间距
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        ta.recycle();

        //设置下拉刷新小球的背景色
        if (-2 != rvRefreshRoundBgColor) {
            // Applied only when the attribute was given, so the wrapper keeps its own colors
            // otherwise.
            binding.recyclerView.setProgressBackgroundColorSchemeColor(rvRefreshRoundBgColor);
        }

        //设置下拉刷新小球中箭头的颜色
        if (-2 != rvRefreshRoundArrowColor) {
            binding.recyclerView.setColorSchemeColors(rvRefreshRoundArrowColor);
        }

        //设置下拉刷新起点、终点位置
        if (rvRefreshEndPosition > 0) {
            // Applied only when the end is positive; a missing start then goes in as 0.
            binding.recyclerView.setProgressViewOffset(false, rvRefreshStartPosition, rvRefreshEndPosition);//设置位置
        }

        //设置列表类型
        if (rvType == 1) {
            // rvType 1 selects a vertical grid with gridSpanCount columns, 2 by default; any other
            // value leaves the layout manager untouched.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), gridSpanCount, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }

        //设置分割线高度
        if (-1 != dividerHeight)
            setDividerHeight(dividerHeight);

        //分割线左侧有间距
        if (-1 != rvDividerLeftMargin) {
            // The margins, like the height, are forwarded only when set; an explicit 0 from XML is
            // still applied, because only -1 counts as unset.
            recyclerView.setDividerHorizontalLeftMargin(rvDividerLeftMargin);
        }

        //分割线右侧有间距
        if (-1 != rvDividerRightMargin) {
            recyclerView.setDividerHorizontalRightMargin(rvDividerRightMargin);
        }

        //分割线
        if (null != rvDivider)
            setDivider(rvDivider);

        //设置头部是否绘制分割线，false不绘制
        if (headerDividersEnabled) {
            // Only true is forwarded, so false from XML leaves the list's own setting in place.
            recyclerView.setHeaderDividersEnabled(true);
        }

        //设置尾部是否绘制分割线，false不绘制
        if (footerDividersEnabled) {
            recyclerView.setFooterDividersEnabled(true);
        }

        //设置默认的无数据提示文案
        if (!TextUtils.isEmpty(rvEmptyDataTipsText)) {
            // TextUtils.isEmpty also skips the null that a missing attribute gives, leaving the
            // text view unchanged.
            setEmptyText(rvEmptyDataTipsText);
        }

        //是否使emptyView显示在顶部
        if (rvEmptyViewTop) {
            // With no margin attribute, -1 is passed here and setEmptyViewTop ignores it, because
            // only positive margins are applied.
            setEmptyViewTop(true, rvEmptyViewTopMargin);
        }

        //emptyView里面的icon的大小
        if (rvEmptyViewIconWidth > 0 && rvEmptyViewIconHeight > 0) {
            // Both sizes must be positive, so giving only one keeps the icon's size from the
            // layout; the cast needs the icon's parent to supply margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.iconView.getLayoutParams();
            layoutParams.width = rvEmptyViewIconWidth;
            layoutParams.height = rvEmptyViewIconHeight;
            binding.iconView.setLayoutParams(layoutParams);
        }

        //emptyView里面的icon的图片
        if (rvEmptyDataIconSrc != 0) {
            // 0 is the unset resource id, so in that case the layout's icon stays.
            binding.iconView.setImageResource(rvEmptyDataIconSrc);
        }

        //item的左右两侧的padding
        if (rvItemViewBothSidesMargin > 0) {
            // Here the check is greater than 0, so a margin of 0 is skipped as well as -1.
            recyclerView.setItemViewBothSidesMargin(rvItemViewBothSidesMargin);
        }

        //recyclerView的topPadding和bottomPadding
        setVerticalPadding(paddingTop, paddingBottom);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter goes to the wrapper rather than to the inner list.
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 设置当前无数据提示页面显示在顶部或中间
     *
     * @param isTop     true：顶部 false：中间
     * @param topMargin 无数据页面的topMargin，大于0时生效
     */
    public void setEmptyViewTop(boolean isTop, int topMargin) {

        if (isTop) {
            binding.contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            //是否为无数据page设置topMargin
            if (topMargin > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.contentLayout.getLayoutParams();
                layoutParams.topMargin = topMargin;
                binding.contentLayout.setLayoutParams(layoutParams);
            }

        } else {
            // The top margin is only ever set, never reset: switching back with isTop false
            // changes the gravity alone, so an earlier margin stays.
            binding.contentLayout.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 下拉刷新
     *
     * @param animating true:是  false：不是
     */
    public void setRefreshing(boolean animating) {
        binding.recyclerView.setRefreshing(animating);
    }

    /**
     * 设置item的分割线
     *
     * @param divider 分割线
     */
    public void setDivider(Drawable divider) {
        recyclerView.setDividerHorizontal(divider);
    }

    /**
     * 设置itemDivider的高度
     *
     * @param dividerHeight 高度，单位：像素
     */
    public void setDividerHeight(int dividerHeight) {
        recyclerView.setDividerHorizontalHeight(dividerHeight);
    }

    /**
     * 刷新完成
     */
    public void refreshComplete() {
        binding.recyclerView.pullRefreshComplete();
    }

    /**
     * doc: 设置是否可以下拉刷新
     *
     * @param pullRefreshEnabled 是否可以下拉刷新
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        binding.recyclerView.setPullRefreshEnabled(pullRefreshEnabled);
    }

    /**
     * doc: 设置是否可以上拉加载
     *
     * @param loadingMoreEnabled 是否可以上拉加载
     */
    public void setLoadMoreEnabled(boolean loadingMoreEnabled) {
        binding.recyclerView.setLoadMoreEnabled(loadingMoreEnabled);
    }

    /**
     * doc: 加载更多完成
     */
    public void loadMoreComplete() {
        binding.recyclerView.loadMoreComplete();
    }

    /**
     * doc: 没有更多加载内容了
     */
    public void noMoreData() {
        binding.recyclerView.noMoreData();
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        // A null listener is ignored rather than clearing the current one; the method reference
        // adapts this class's interface to the wrapper's own listener type.
        if (listener != null)
            binding.recyclerView.setOnPullRefreshListener(listener::onPullRefresh);
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        if (listener != null)
            binding.recyclerView.setOnLoadMoreListener(listener::onLoadMore);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener != null)
            binding.recyclerView.setOnItemClickListener(listener::onItemClick);
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // Same null rule as the other listener setters; the returned boolean goes back through the
        // method reference to the wrapper.
        if (listener != null)
            binding.recyclerView.setOnItemLongClickListener(listener::onItemLongClick);
    }

    /**
     * 监听列表滚动，向上移动与向下移动
     */
    public void setOnScrollUpOrDownListener(final OnScrollUpOrDownListener onScrollUpOrDownListener) {
        // The previous listener is removed first, so at most one of these is attached; a null
        // argument therefore only removes it.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (onScrollUpOrDownListener == null) {
            return;
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // isScrollUp is true when dy is positive and false for zero or negative dy; the
                // cached inner list is passed rather than the callback's argument.
                onScrollUpOrDownListener.onScrollUpOrDown(SyvoniaRefreshRecyclerView.this.recyclerView, dy > 0);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Add a listener that will be notified of any changes in scroll state or position.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Listeners added here are not tracked, so setOnScrollUpOrDownListener never removes them.
        recyclerView.addOnScrollListener(listener);
    }

    public int getFirstVisiblePosition() {
        return recyclerView.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return recyclerView.getLastVisiblePosition();
    }

    public void addFooterView(View footerView) {
        addFooterView(footerView, false);
    }

    public void addFooterView(View footerView, boolean hasHorizontalPadding) {
        recyclerView.addFooterView(footerView, hasHorizontalPadding);
    }

    public boolean removeFooterView(View footerView) {
        return recyclerView.removeFooterView(footerView);
    }

    public void addHeaderView(View headerView) {
        addHeaderView(headerView, false);
    }

    public void addHeaderView(View headerView, boolean hasHorizontalPadding) {
        recyclerView.addHeaderView(headerView, hasHorizontalPadding);

        // If an empty view is set, each header add gives it a fixed height of 300 dp, e.g. 900 px
        // at density 3; removing the header does not restore the old height.
        View emptyView = recyclerView.getEmptyView();
        if (emptyView != null) {
            emptyView.getLayoutParams().height = dip2px(300);
        }
    }

    public boolean removeHeaderView(View headerView) {
        return recyclerView.removeHeaderView(headerView);
    }

    public void setEmptyView(View emptyView) {
        recyclerView.setEmptyView(emptyView);
    }

    public void setVerticalPadding(int paddingTop, int paddingBottom) {
        FamiliarRecyclerView innerRecyclerView = recyclerView;
        // clipToPadding false lets items scroll through the padding area instead of being cut off
        // at it; the left and right padding are kept.
        innerRecyclerView.setClipToPadding(false);
        innerRecyclerView.setPadding(innerRecyclerView.getPaddingLeft(), paddingTop, innerRecyclerView.getPaddingRight(), paddingBottom);
    }

    public void setListPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        FamiliarRecyclerView innerRecyclerView = recyclerView;
        // Same unclipped padding as setVerticalPadding, but all four sides are replaced.
        innerRecyclerView.setClipToPadding(false);
        innerRecyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置空页面的默认文案
     */
    public void setEmptyText(String text) {
        binding.emptyTextView.setText(text);
    }

    /**
     * Smooth scroll to position
     */
    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Scroll to the specified adapter position.
     *
     * @param position Scroll to this adapter position.
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }


    /**
     * Add an {@link RecyclerView.ItemDecoration} to this RecyclerView. Item decorations can affect both measurement and
     * drawing of individual item views.
     * <p/>
     * <p>Item decorations are ordered. Decorations placed earlier in the list will
     * be run/queried/drawn first for their effects on item views. Padding added to views
     * will be nested; a padding added by an earlier decoration will mean further
     * item decorations in the list will be asked to draw/pad within the previous decoration's
     * given area.</p>
     *
     * @param decor Decoration to add
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        Log.i("wg", "mFamiliarRecyclerView.getItemDecorationCount() = " + recyclerView.getItemDecorationCount());
        // Using the current count as the index appends the decoration after all existing ones,
        // e.g. with 2 decorations it goes in at index 2.
        recyclerView.addItemDecoration(decor, recyclerView.getItemDecorationCount());
    }

    /**
     * Add an {@link RecyclerView.ItemDecoration} to this RecyclerView.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        recyclerView.addItemDecoration(decor, index);
    }

    /**
     * Returns an {@link RecyclerView.ItemDecoration} previously added to this RecyclerView.
     *
     * @param index The index position of the desired ItemDecoration.
     * @return the ItemDecoration at index position in the set of currently attached
     * ItemDecoration objects.
     */
    public RecyclerView.ItemDecoration getItemDecorationAt(int index) {
        return recyclerView.getItemDecorationAt(index);
    }

    /**
     * 获取item Decoration 数量
     */
    public int getItemDecorationCount() {
        return recyclerView.getItemDecorationCount();
    }

    /**
     * dip 转为 px
     *
     * @param dipValue dip 尺寸值
     * @return px 尺寸值
     */
    private int dip2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 1 dp at
        // density 2.625 gives 3.125, cut to 3.
        return (int) (dipValue * scale + 0.5f);
    }

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position);
    }

    public interface OnScrollUpOrDownListener {
        void onScrollUpOrDown(RecyclerView recyclerView, final boolean isScrollUp);
    }

    /**
     * Return the layoutmanager currently being used by this RecyclerView.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

}
