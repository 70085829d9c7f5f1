package unnamed;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/**
 * FamiliarRefreshRecyclerView.b 的包装类
 */
public final class RefreshListenerAdapter implements FamiliarRefreshRecyclerView.b {

    /**
     * Never reassigned. of() stores null as given, and yc() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnPullRefreshListener mListener;

    private RefreshListenerAdapter(SyvoniaRefreshRecyclerView.OnPullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRefreshRecyclerView.b type.
     */
    public static FamiliarRefreshRecyclerView.b of(SyvoniaRefreshRecyclerView.OnPullRefreshListener listener) {
        return new RefreshListenerAdapter(listener);
    }

    @Override
    public void yc() {
        mListener.onPullRefresh();
    }
}
