/*
 * Checks PayResultActivity after a successful payment. A plain Activity calls the companion start,
 * and the intent that call fires is used to build the result screen, so the screen gets the same
 * extras a real caller sends. Clicking the operate button must open LearnListActivity and finish
 * the result screen.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bribemex.wcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Test
    public void successOpensTheLearnList() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The true argument selects the success case, and the screen's text is then checked for
        // the success message.
        PayResultActivity.Companion.start(caller, true);
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals("恭喜您！支付成功", ((TextView) activity.findViewById(R.id.iv_resultContent)).getText().toString());
        activity.findViewById(R.id.btn_operate).performClick();
        assertEquals(LearnListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
