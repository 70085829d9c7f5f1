/*
 * Checks that setting only the vertical padding of a refresh list that is already laid out leaves
 * the side padding set earlier on its inner RecyclerView unchanged.
 */
package cn.syvonia.component.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribemex.wcsc.ui.activity.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyvoniaRefreshRecyclerViewTest {

    @Test
    public void verticalPaddingSetAfterLayoutKeepsTheSidePadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SyvoniaRefreshRecyclerView view = new SyvoniaRefreshRecyclerView(activity);
        view.setListPadding(20, 0, 30, 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Laid out first at 1080 by 600, so the vertical padding lands on a list that has already
        // been measured and placed.
        view.layout(0, 0, 1080, 600);

        view.setVerticalPadding(10, 15);
        RecyclerView list = Rows.find(view, RecyclerView.class);
        // Left 20 and right 30 come from setListPadding; top 10 and bottom 15 come from
        // setVerticalPadding.
        assertEquals(20, list.getPaddingLeft());
        assertEquals(10, list.getPaddingTop());
        assertEquals(30, list.getPaddingRight());
        assertEquals(15, list.getPaddingBottom());
    }
}
