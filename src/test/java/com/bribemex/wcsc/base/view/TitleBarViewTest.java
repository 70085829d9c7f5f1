/*
 * Builds TitleBarView instances from Robolectric attribute sets and checks three behaviours. The
 * left back area finishes the host activity, while the default right button does not. The
 * isHideLeftBtn attribute hides the back icon but keeps a text right button shown. A right icon
 * given through iconRight is replaced by setRightIcon and hidden by setRightButtonShow. Each test
 * sets up its own activity, so finishing state never carries from one test to the next.
 */
package com.bribemex.wcsc.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bribemex.wcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    @Test
    public void theBackArrowOnTheLeftFinishesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The textRight attribute gives the bar a right button, so getDefRightButton has something
        // to click.
        TitleBarView bar = new TitleBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textRight, "保存").build());
        activity.setContentView(bar);

        // The right button is clicked first to show it does not finish the screen; only the left
        // click below may.
        bar.getDefRightButton().performClick();
        assertFalse(activity.isFinishing());
        ((View) bar.findViewById(R.id.iv_leftIcon).getParent()).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideLeftBtnHidesTheBackArrowAndKeepsTheRightButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBarView bar = new TitleBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isHideLeftBtn, "true").addAttribute(R.attr.textRight, "保存").build());
        activity.setContentView(bar);
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // queued main-looper work is run before checking.
        ShadowLooper.idleMainLooper();

        assertFalse(bar.findViewById(R.id.iv_leftIcon).isShown());
        assertTrue(bar.getDefRightButton().isShown());
    }

    @Test
    public void aRightIconFromTheLayoutFollowsSetRightIconAndSetRightButtonShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBarView bar = new TitleBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconRight, "@drawable/ic_video_start").build());
        activity.setContentView(bar);
        // With iconRight set, the default right button is a ViewGroup whose first child is the
        // icon ImageView.
        ImageView icon = (ImageView) ((android.view.ViewGroup) bar.getDefRightButton()).getChildAt(0);

        bar.setRightIcon(R.drawable.ic_video_pause);
        // The shadow drawable records the resource id it was created from, which is how the icon
        // change is observed.
        assertEquals(R.drawable.ic_video_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        bar.setRightButtonShow(false);
        // Hiding uses GONE rather than INVISIBLE, so the button takes no space in the bar.
        assertEquals(View.GONE, bar.getDefRightButton().getVisibility());
    }
}
