/*
 * Robolectric tests of GridDividerDecoration and StickyHeaderDecoration on lists laid out in a 300
 * x 400 px frame. rows() builds an adapter of fixed-height TextView rows, marking positions that
 * are multiples of headerEvery with StickyHeaderDecoration.HEADER_VIEW_TYPE. layOut() sets the
 * list as the activity's content and idles the main looper so the children get laid out. Each test
 * then calls a decoration method directly and compares the offsets or the canvas shift it
 * produces.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DecorationsTest {

    /** count rows of fixed height; the rows at headerEvery steps have the sticky header type. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(int count, int height, int headerEvery) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemViewType(int position) {
                // A headerEvery of 0 turns headers off and avoids a modulo by zero; with 3,
                // positions 0, 3, 6 and so on are headers.
                return headerEvery > 0 && position % headerEvery == 0 ? StickyHeaderDecoration.HEADER_VIEW_TYPE : 0;
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    private static void layOut(Activity activity, RecyclerView list) {
        activity.setContentView(list, new FrameLayout.LayoutParams(300, 400));
        // Idling runs the pending layout pass, so getChildCount and getChildAt see the bound rows.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gridItemsShareTheColumnDividerAndLaterRowsReserveTheRowDivider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FamiliarRecyclerView list = new FamiliarRecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(rows(6, 50, 0));
        layOut(activity, list);
        GridDividerDecoration decoration = new GridDividerDecoration(list, null, null, 12, 10, 0, 0, 0, 0);

        // Rects are left, top, right, bottom. Across 3 columns the 12 px gap gives each item 8 px
        // of horizontal offset (12 x 2 / 3), split 0+8, 4+4 and 8+0, so each pair of neighbours
        // adds up to 12. Only the second row gets a top of 10.
        int[][] expected = {{0, 0, 8, 0}, {4, 0, 4, 0}, {8, 0, 0, 0}, {0, 10, 8, 0}, {4, 10, 4, 0}, {8, 10, 0, 0}};
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The expected rect is picked by adapter position, not by child index.
            int position = list.getChildAdapterPosition(child);
            Rect outRect = new Rect();
            decoration.getItemOffsets(outRect, child, list, new RecyclerView.State());
            int[] e = expected[position];
            assertEquals("item " + position, new Rect(e[0], e[1], e[2], e[3]), outRect);
        }
        // Checked after the loop so a layout that produced fewer children cannot pass by checking
        // fewer items.
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void stickyHeaderIsPushedUpByTheNextHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows(20, 48, 3));
        layOut(activity, list);
        // rows 0..2 under header 0; scrolling 120 px puts header 3 at top 144 - 120 = 24
        list.scrollBy(0, 120);
        ShadowLooper.idleMainLooper();

        // NaN marks that no translate has been seen yet, so only the first dy is kept.
        float[] shift = {Float.NaN};
        Canvas canvas = new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                if (Float.isNaN(shift[0])) {
                    shift[0] = dy; // the decoration's own shift; the header's TextView translates again as it draws
                }
            }
        };
        new StickyHeaderDecoration().onDrawOver(canvas, list, new RecyclerView.State());
        // Header 3 sits 24 px from the top, so the 48 px pinned header must move up by 48 - 24 =
        // 24 px, a shift of -24.
        assertEquals(-(48 - 24), shift[0], 0f);
    }
}
