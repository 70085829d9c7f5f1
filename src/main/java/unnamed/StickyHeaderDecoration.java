/*
 * Draws a copy of the current section header pinned to the top of a RecyclerView, over its items.
 * Headers are items whose view type is HEADER_VIEW_TYPE. On each draw it walks back from the first
 * visible position to the nearest header and has the adapter create and bind a new holder for it.
 * It then measures and lays out that view, and shifts it up when the next header scrolls into its
 * space.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 吸顶悬浮线
 */

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public static final int HEADER_VIEW_TYPE = 22;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() <= 0)
            return;

        RecyclerView.Adapter adapter = parent.getAdapter();
        int firstItemPos = parent.getChildAdapterPosition(parent.getChildAt(0));
        // If the first child has no adapter position (-1), the backward loop never runs and -1
        // comes back, so nothing is drawn.
        int headerPosition = findHeaderPosition(firstItemPos, adapter);
        if (headerPosition == -1)
            return;

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(headerPosition));
        adapter.onBindViewHolder(holder, headerPosition);

        View headerView = holder.itemView;
        layoutHeader(headerView, parent);

        int firstHeaderTop = 0; // 悬浮Header的初始绘制位移
        for (int i = 0; i < parent.getChildCount(); i++) {
            int childItemType = adapter.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i)));
            if (childItemType == HEADER_VIEW_TYPE) { // 遇上为Header的项时，根据其顶部位置调整Header的位移。
                int top = parent.getChildAt(i).getTop();
                int height = headerView.getHeight();
                if (top < height && top > 0) {
                    // Example: a header height of 100 and a next-header top of 40 give -(100 - 40)
                    // = -60, so the pinned header's bottom lines up with the incoming header's
                    // top. A top of 0 or less, or of at least the height, leaves the offset at 0.
                    firstHeaderTop = -(height - top);
                }
            }
        }

        int saveCount = c.save();
        c.translate(0, firstHeaderTop);
        c.clipRect(0, 0, parent.getWidth(), headerView.getMeasuredHeight());
        headerView.draw(c);
        c.restoreToCount(saveCount);
    }

    private int findHeaderPosition(int fromPosition, RecyclerView.Adapter<?> adapter) {
        for (int i = fromPosition; i >= 0; i--) {
            int viewType = adapter.getItemViewType(i);
            if (viewType == HEADER_VIEW_TYPE) {
                return i;
            }
        }
        return -1;
    }

    private void layoutHeader(View headerView, RecyclerView parent) {
        if (headerView.isLayoutRequested()) {
            int rvWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            int heightSpec;
            if (lp != null && lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            headerView.measure(rvWidthSpec, heightSpec);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }
}
