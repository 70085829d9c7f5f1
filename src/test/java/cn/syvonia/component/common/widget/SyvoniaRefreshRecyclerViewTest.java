package cn.syvonia.component.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyvoniaRefreshRecyclerViewTest {

    private static RecyclerView innerList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = innerList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void verticalPaddingSetAfterLayoutKeepsTheSidePadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SyvoniaRefreshRecyclerView view = new SyvoniaRefreshRecyclerView(activity);
        view.setListPadding(20, 0, 30, 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);

        view.setVerticalPadding(10, 15);
        RecyclerView list = innerList(view);
        assertEquals(20, list.getPaddingLeft());
        assertEquals(10, list.getPaddingTop());
        assertEquals(30, list.getPaddingRight());
        assertEquals(15, list.getPaddingBottom());
    }
}
