/*
 * Checks VerifySerialCodeActivity's input field, clear button and confirm button while logged in
 * to StandInServer, which refuses the code sent. Typing enables confirm and shows clear;
 * confirming toasts the refusal and keeps the text; clearing empties the field and restores the
 * initial state.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The serial code screen: the server refuses every code, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifySerialCodeActivityTest {

    @Test
    public void aSerialCodeIsSentAndItsRefusalShown() {
        StandInServer.get();
        StandInServer.logIn("13800100071");
        VerifySerialCodeActivity activity = Robolectric.buildActivity(VerifySerialCodeActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.et_content);
        View confirm = activity.findViewById(R.id.btn_confirm);
        View clear = activity.findViewById(R.id.fl_clearContainer);
        // Confirm starts disabled while the field is empty.
        assertFalse(confirm.isEnabled());

        field.setText("WCSC-0000-1111");
        assertTrue(confirm.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());
        confirm.performClick();
        Await.until(() -> "序列号无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code stays in the field so it can be corrected.
        assertEquals("WCSC-0000-1111", field.getText().toString());

        // Clearing empties the field, which again disables confirm and hides the clear button
        // itself.
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertFalse(confirm.isEnabled());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
