package unnamed;

import android.view.View;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * FamiliarRecyclerView.d 的包装类
 */
public final class ItemLongClickAdapter implements FamiliarRecyclerView.d {

    /**
     * Never reassigned. of() stores null as given, and b() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnItemLongClickListener mListener;

    private ItemLongClickAdapter(SyvoniaRefreshRecyclerView.OnItemLongClickListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRecyclerView.d type.
     */
    public static FamiliarRecyclerView.d of(SyvoniaRefreshRecyclerView.OnItemLongClickListener listener) {
        return new ItemLongClickAdapter(listener);
    }

    @Override
    public boolean b(FamiliarRecyclerView parent, View view, int position) {
        return mListener.onItemLongClick(parent, view, position);
    }
}
