package unnamed;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/**
 * FamiliarRefreshRecyclerView.a 的包装类
 */
public final class LoadMoreListenerAdapter implements FamiliarRefreshRecyclerView.a {

    /**
     * Never reassigned. of() stores null as given, and yd() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnLoadMoreListener mListener;

    private LoadMoreListenerAdapter(SyvoniaRefreshRecyclerView.OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRefreshRecyclerView.a type.
     */
    public static FamiliarRefreshRecyclerView.a of(SyvoniaRefreshRecyclerView.OnLoadMoreListener listener) {
        return new LoadMoreListenerAdapter(listener);
    }

    @Override
    public void yd() {
        mListener.onLoadMore();
    }
}
