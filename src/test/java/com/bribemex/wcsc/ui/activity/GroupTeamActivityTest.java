/*
 * Logs in a fixed user and opens GroupTeamActivity. It waits until the loading view is gone, then
 * checks the group list shows the 永久入群 entry priced at 800银币. Finally it checks the renew button
 * opens UserAccountActivity with intent_key_def_show_item set to 3.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupTeamActivityTest {

    @Test
    public void showsTheGroupsAndRenewsOnTheAccountGroupTab() {
        StandInServer.logIn("13800011031");
        GroupTeamActivity activity = Robolectric.buildActivity(GroupTeamActivity.class).setup().get();
        // The list is only filled once the loading view hides, so checking earlier would find no
        // rows.
        Await.until(() -> activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE);
        View list = activity.findViewById(R.id.rv_list);
        Rows.shownList(list);
        assertTrue(Rows.showsText(list, "永久入群") && Rows.showsText(list, "800银币"));

        activity.findViewById(R.id.btn_renew).performClick();
        Intent renew = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), renew.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check rather than pass by chance.
        assertEquals(3, renew.getIntExtra("intent_key_def_show_item", 0));
    }
}
