/*
 * Exercises UserAccountActivity's two tabs against StandInServer: gold coin recharge goods paid
 * through PayDialog with WeChat or Alipay, and member cards paid with coins. open builds the
 * screen on a chosen tab and waits until the loading view is gone and the pager's shown list
 * exists. selectAndPay taps a goods row and then pay, and payDialog waits for the dialog to show.
 * The Events field catches PaySuccessEvent; it is registered in open and unregistered after each
 * test.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;
import unnamed.PayDialog;
import unnamed.PaySuccessEvent;

@RunWith(RobolectricTestRunner.class)
public class UserAccountActivityTest {

    private final StubServer server = StandInServer.get();
    /**
     * Registered only once open has loaded the screen; tearDown unregisters it even when a test
     * fails midway.
     */
    private final Events events = new Events();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /** The account screen on tab defShowItem, with its goods and the user's header loaded. */
    private UserAccountActivity open(int defShowItem) {
        // The tests below use tab 0 for coin recharge and tab 1 for member cards.
        Intent intent = new Intent().putExtra("intent_key_def_show_item", defShowItem);
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class, intent).setup().get();
        // Rows.shownList is null until the visible page's list exists, so both conditions together
        // mean the goods are loaded.
        Await.until(() -> activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE
                && Rows.shownList(activity.findViewById(R.id.vp_content)) != null);
        EventBus.getDefault().register(events);
        return activity;
    }

    /** Selects goods row position of the shown tab and pays, up to the PayDialog for gold. */
    private void selectAndPay(UserAccountActivity activity, int position) {
        Rows.click(activity.findViewById(R.id.vp_content), position);
        // Selecting a row reveals the bottom pay bar, and pay is tapped only once that is
        // confirmed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_payBottomContainer).getVisibility());
        activity.findViewById(R.id.btn_pay).performClick();
    }

    private PayDialog payDialog() {
        // Waits for both the type and the showing state, since the latest dialog may still be an
        // earlier one.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    private static String gold(UserAccountActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_goldCoinNum)).getText().toString();
    }

    @Test
    public void goldRechargeThroughPayDialogEndsUnpaid() {
        User user = StandInServer.logIn("13800011011");
        UserAccountActivity activity = open(0);

        selectAndPay(activity, 1);
        PayDialog weChat = payDialog();
        // Row 1 of the recharge goods is priced ¥6.00, shown at the end of the dialog title.
        assertTrue(((TextView) weChat.findViewById(R.id.tv_title)).getText().toString().endsWith("¥6.00"));
        // With no method picked, paying goes through WeChat, which reports this environment as
        // unsupported and leaves the order unpaid.
        weChat.findViewById(R.id.btn_pay).performClick();
        Await.until(() -> "当前环境不支持微信支付，订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // Pay opens a new dialog, so this alipay dialog is a different instance from the first.
        activity.findViewById(R.id.btn_pay).performClick();
        PayDialog alipay = payDialog();
        alipay.findViewById(R.id.rl_alipayPayContainer).performClick();
        alipay.findViewById(R.id.btn_pay).performClick();
        // Without answerPaidOnceForTest, the Alipay call ends in cancel here.
        Await.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        // Neither attempt paid: no event was posted, the server holds no coins, and the header
        // still shows 0.
        assertNull(events.paid);
        assertEquals(0, server.pay.goldCoins(user.uid));
        assertEquals("0", gold(activity));
    }

    @Test
    public void paidRechargePostsPaySuccessAndRefreshesTheBalance() {
        User user = StandInServer.logIn("13800011012");
        UserAccountActivity activity = open(0);
        selectAndPay(activity, 1);
        PayDialog dialog = payDialog();
        dialog.findViewById(R.id.rl_alipayPayContainer).performClick();

        // Alipay answers paid, and the server credits the coins on Alipay's notice
        PayTask.answerPaidOnceForTest();
        // Credited before paying, so the balance the screen reloads after the event is 60.
        server.pay.addGoldCoinsForTest(user.uid, 60);
        dialog.findViewById(R.id.btn_pay).performClick();

        // The event and the refreshed header are awaited together, because the balance refresh
        // follows the event.
        Await.until(() -> events.paid != null && "60".equals(gold(activity)));
        assertTrue(events.paid.getOrderId().startsWith("WC"));
    }

    @Test
    public void memberCardIsPaidWithCoinsAndShowsTheExpiry() {
        User user = StandInServer.logIn("13800011013");
        // The member card on row 0 of tab 1 takes all 30 coins, leaving the 0 checked below.
        server.pay.addGoldCoinsForTest(user.uid, 30);
        UserAccountActivity activity = open(1);

        selectAndPay(activity, 0);

        // The expiry line appears only once the purchase result is back.
        Await.until(() -> activity.findViewById(R.id.tv_vipExpireTime).getVisibility() == View.VISIBLE);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", gold(activity));
        assertTrue(((TextView) activity.findViewById(R.id.tv_vipExpireTime)).getText().toString().endsWith("到期"));
    }

    public static class Events {
        /**
         * Stays null when no PaySuccessEvent was posted.
         */
        PaySuccessEvent paid;

        @Subscribe
        public void onPaid(PaySuccessEvent event) {
            paid = event;
        }
    }
}
