// Stand-in for the FamiliarRecyclerView library fork's FamiliarBaseAdapter (not served by any
// registry): a RecyclerView adapter over a list of items; subclasses create and bind the holders.
// setData replaces the items, addData appends a page of them.
package cn.iwgang.familiarrecyclerview.baservadapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FamiliarBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    public List<T> getData() {
        return items;
    }

    public T getData(int position) {
        return items.get(position);
    }

    public int getDataSize() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A null list leaves the adapter empty. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) return;
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
