package unnamed;

import android.view.View;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * FamiliarRecyclerView.OnItemClickListener 的包装类
 */
public final class ItemClickAdapter implements FamiliarRecyclerView.OnItemClickListener {

    /**
     * Never reassigned. of() stores null as given, and onItemClick() would then throw.
     */
    private final SyvoniaRefreshRecyclerView.OnItemClickListener mListener;

    private ItemClickAdapter(SyvoniaRefreshRecyclerView.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The only way to build one, returned as the FamiliarRecyclerView.OnItemClickListener type.
     */
    public static FamiliarRecyclerView.OnItemClickListener of(SyvoniaRefreshRecyclerView.OnItemClickListener listener) {
        return new ItemClickAdapter(listener);
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        mListener.onItemClick(parent, view, position);
    }
}
