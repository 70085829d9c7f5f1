package unnamed;

import android.view.View;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * FamiliarRecyclerView.OnItemLongClickListener 的包装类
 */
public final class ItemLongClickAdapter implements FamiliarRecyclerView.OnItemLongClickListener {

    /**
     * Never reassigned. of() stores null as given, and onItemLongClick() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnItemLongClickListener mListener;

    private ItemLongClickAdapter(SyvoniaRefreshRecyclerView.OnItemLongClickListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRecyclerView.OnItemLongClickListener type.
     */
    public static FamiliarRecyclerView.OnItemLongClickListener of(SyvoniaRefreshRecyclerView.OnItemLongClickListener listener) {
        return new ItemLongClickAdapter(listener);
    }

    @Override
    public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
        return mListener.onItemLongClick(parent, view, position);
    }
}
