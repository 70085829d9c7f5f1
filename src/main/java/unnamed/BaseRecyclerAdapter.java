/*
 * Adapts a list of DATA items to a RecyclerView, using one item layout for every view type. Each
 * holder is inflated from the layout id given at construction. Binding hands the holder's view,
 * its position and the item from getItem to the subclass's bindItem.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础的RecyclerAdapter
 * <p>
 */
public abstract class BaseRecyclerAdapter<DATA> extends DataRecyclerAdapter<DATA> {
    private int layoutResId;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns what createItemViewHolder builds,
        // and that is declared as ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * @param context    上下文，用来构造{@link LayoutInflater}
     * @param layoutResId Item布局id
     */
    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutResId) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so the layout params of the item root are resolved against it.
        return new ItemViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder.itemView, position, (DATA) getItem(position));
    }

    /**
     * @param itemView 每个Item布局所产生的View
     * @param position 当前项的位置
     * @param data     当前项的数据
     */
    public abstract void bindItem(View itemView, int position, DATA data);

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
