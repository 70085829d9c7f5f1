package unnamed;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/**
 * FamiliarRefreshRecyclerView.OnLoadMoreListener 的包装类
 */
public final class LoadMoreListenerAdapter implements FamiliarRefreshRecyclerView.OnLoadMoreListener {

    /**
     * Never reassigned. of() stores null as given, and onLoadMore() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnLoadMoreListener mListener;

    private LoadMoreListenerAdapter(SyvoniaRefreshRecyclerView.OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRefreshRecyclerView.OnLoadMoreListener type.
     */
    public static FamiliarRefreshRecyclerView.OnLoadMoreListener of(SyvoniaRefreshRecyclerView.OnLoadMoreListener listener) {
        return new LoadMoreListenerAdapter(listener);
    }

    @Override
    public void onLoadMore() {
        mListener.onLoadMore();
    }
}
