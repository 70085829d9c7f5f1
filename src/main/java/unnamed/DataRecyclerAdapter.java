/*
 * Keeps a RecyclerView's rows in one private list and pairs each change with the matching notify
 * call, so the rows shown match the list. Subclasses only create and bind the holders. Edits made
 * directly through getData bypass these notifications, so the caller must notify the adapter
 * itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有列表数据的RecyclerAdapter：数据的增删改都会通知列表刷新
 */
public abstract class DataRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The list itself, not a copy: changes made through it are the adapter's.
     */
    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * 替换全部数据；null清空
     */
    public void setItems(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addData(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(items);
        // start is the old size: appending 3 items to 5 reports positions 5 to 7 as inserted.
        notifyItemRangeInserted(start, items.size());
    }

    public void add(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes the first equal item; nothing happens when there is none.
     */
    public void remove(T item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }
}
