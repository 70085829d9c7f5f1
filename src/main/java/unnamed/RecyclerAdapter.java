/*
 * Adapter whose rows are all inflated from one data-binding layout. onCreateViewHolder wraps the
 * binding in a DataBindingViewHolder. onBindViewHolder takes the binding back out, casts it to B
 * and passes it to the subclass's bind along with the item from getItem.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 数据绑定的RecyclerAdapter：每项由同一个数据绑定布局生成，bind时写入当前项的数据
 */
public abstract class RecyclerAdapter<T, B extends ViewDataBinding> extends DataRecyclerAdapter<T> {
    private final LayoutInflater inflater;
    private final int layoutResId;

    /**
     * @param context     上下文，用来构造{@link LayoutInflater}
     * @param layoutResId Item的数据绑定布局id
     */
    public RecyclerAdapter(Context context, @LayoutRes int layoutResId) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false means the RecyclerView attaches the row itself. The parent is passed only
        // so the layout root's params are resolved against it.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutResId, parent, false);
        return new DataBindingViewHolder(binding);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast is unchecked: B must be the binding class generated for layoutResId, or this
        // line throws ClassCastException.
        B binding = (B) ((DataBindingViewHolder) holder).getBinding();
        bind(binding, getItem(position), position);
        // The row shows the new values at once, not on the next frame.
        binding.executePendingBindings();
    }

    /**
     * @param binding 当前项的数据绑定
     * @param item    当前项的数据
     * @param pos     当前项的位置
     */
    public abstract void bind(B binding, T item, int pos);
}
