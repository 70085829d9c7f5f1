package unnamed;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/**
 * FamiliarRefreshRecyclerView.OnPullRefreshListener 的包装类
 */
public final class RefreshListenerAdapter implements FamiliarRefreshRecyclerView.OnPullRefreshListener {

    /**
     * Never reassigned. of() stores null as given, and onPullRefresh() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnPullRefreshListener mListener;

    private RefreshListenerAdapter(SyvoniaRefreshRecyclerView.OnPullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRefreshRecyclerView.OnPullRefreshListener type.
     */
    public static FamiliarRefreshRecyclerView.OnPullRefreshListener of(SyvoniaRefreshRecyclerView.OnPullRefreshListener listener) {
        return new RefreshListenerAdapter(listener);
    }

    @Override
    public void onPullRefresh() {
        mListener.onPullRefresh();
    }
}
