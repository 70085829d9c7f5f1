/*
 * ItemTouchHelper calls onMove while a long-pressed tag is dragged, and the callback reorders the
 * shared list in place before telling the adapter. The adapter must display this same list, or its
 * positions and the list's would disagree after a move.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.bribemex.wcsc.base.bean.TagInfo
import java.util.Collections

/**
 * 标签拖动排序：长按标签后拖到新位置，data（adapter所显示的列表）随之调整顺序。不支持滑动删除。
 */
class ItemDragCallback(private val adapter: BaseRecyclerAdapter<TagInfo>, private val data: MutableList<TagInfo>) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The chips wrap into rows, so an item may move in every direction.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // adapterPosition is -1 while a layout is pending. Rejecting such moves, and positions
        // past the end, keeps the swaps in range.
        if (from < 0 || to < 0 || from >= data.size || to >= data.size) {
            return false
        }
        // Moves the item to its new place, shifting the ones between by one.
        if (from < to) {
            // Moving from 1 to 3 swaps 1 with 2, then 2 with 3. The dragged item lands at 3, and
            // the two items it passed each shift back one, unlike a single swap of 1 and 3.
            for (i in from until to) Collections.swap(data, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(data, i, i - 1)
        }
        // The adapter's list is updated with a move notification, not a rebuild, so the dragged
        // view keeps following the finger.
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled() = true
}
