// Stand-in for the FamiliarRecyclerView library fork's FamiliarRefreshRecyclerView (not served by
// any registry): a SwipeRefreshLayout holding a FamiliarRecyclerView. Pulling down reports
// OnPullRefreshListener until pullRefreshComplete(); scrolling to the end of the list reports
// OnLoadMoreListener once, with a "加载中..." footer, until loadMoreComplete(). noMoreData() stops
// load-more until the next pull refresh. Both can be switched off. Its layout attributes
// frv_emptyView and frv_keepShowHeadOrFooter go to the inner list (see FamiliarRecyclerView).
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FamiliarRecyclerView recyclerView;
    private final TextView loadMoreView;
    private OnPullRefreshListener onPullRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMoreData;

    private final Runnable checkLoadMore = new Runnable() {
        @Override
        public void run() {
            if (!loadMoreEnabled || loadingMore || noMoreData || onLoadMoreListener == null
                    || isRefreshing() || recyclerView.canScrollVertically(1)) {
                return;
            }
            loadingMore = true;
            recyclerView.addFooterView(loadMoreView, false);
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            onLoadMoreListener.onLoadMore();
        }
    };

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new FamiliarRecyclerView(context);
        recyclerView.readAttributes(attrs);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setPadding(0, padding, 0, padding);
        loadMoreView.setText("加载中...");
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                if (onPullRefreshListener != null) {
                    onPullRefreshListener.onPullRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) post(checkLoadMore);
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(FamiliarRecyclerView.OnItemLongClickListener listener) {
        recyclerView.setOnItemLongClickListener(listener);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        onPullRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Switching it off also ends a load-more in progress. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) loadMoreComplete();
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        recyclerView.removeFooterView(loadMoreView);
    }

    /** No further load-more until the next pull refresh. */
    public void noMoreData() {
        noMoreData = true;
        loadMoreComplete();
    }
}
