package unnamed;

import android.view.View;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * FamiliarRecyclerView.c 的包装类
 */
public final class ItemClickAdapter implements FamiliarRecyclerView.c {

    /**
     * Never reassigned. of() stores null as given, and a() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnItemClickListener mListener;

    private ItemClickAdapter(SyvoniaRefreshRecyclerView.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRecyclerView.c type.
     */
    public static FamiliarRecyclerView.c of(SyvoniaRefreshRecyclerView.OnItemClickListener listener) {
        return new ItemClickAdapter(listener);
    }

    @Override
    public void a(FamiliarRecyclerView parent, View view, int position) {
        mListener.onItemClick(parent, view, position);
    }
}
