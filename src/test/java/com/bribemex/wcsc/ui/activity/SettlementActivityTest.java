/*
 * Opens SettlementActivity through its companion start method for content 104 read from
 * StandInServer, then checks the payment screen against the buyer's gold coin balance. One test
 * uses a new user with no coins. The other credits 30 coins and buys two copies, then checks the
 * server's purchase record, the remaining balance, the success event on EventBus and the result
 * screen.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.ContentInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.menum.CoinTypeEnum;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.User;
import unnamed.BuyContentOrColumnSuccessEvent;
import unnamed.ContentApi;
import unnamed.RetrofitManager;

@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    /**
     * This is the same server whose content and pay records the tests read and change directly.
     */
    private final StubServer server = StandInServer.get();

    /** Content 104 is sold for 12 gold coins; a new user has none. */
    private SettlementActivity openSettlement(int contentId) {
        // Fetches the content through the app's own Retrofit API, blocking, so the ResourceInfo
        // carries what the app itself would pass.
        ContentInfo content = RetrofitManager.INSTANCE.create(ContentApi.class).detail(contentId).blockingFirst().getData();
        // The unit price is read from the server's raw JSON for the content and passed to start
        // alongside the coin type.
        int price = server.content.content(contentId).getAsJsonObject("price").get("goldCoin").getAsInt();
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Only the content slot and the quantity 1 are filled. start records an intent on the
        // caller, which is replayed next.
        SettlementActivity.Companion.start(caller, new ResourceInfo(null, content, null, 1, null, null, null, null, null,
                ResourceTypeEnum.CONTENT), price, CoinTypeEnum.GOLD_COIN);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        // The balance is loaded after setup; while tv_coinNum is empty the balance has not
        // arrived.
        Await.until(() -> ((TextView) activity.findViewById(R.id.tv_coinNum)).getText().length() > 0);
        return activity;
    }

    @Test
    public void tooFewCoinsShowInsufficientBalanceAndRecharge() {
        StandInServer.logIn("13800011001");
        SettlementActivity activity = openSettlement(104);

        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_coinNum)).getText().toString());
        // With 0 coins against a 12 coin price, the arrears tip shows and pay is disabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_coinArrearsTips).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_pay).isEnabled());
        activity.findViewById(R.id.btn_recharge).performClick();
        assertEquals(UserAccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingBuysTheChosenQuantityAndShowsTheResult() {
        User user = StandInServer.logIn("13800011002");
        // The coins are credited on the server before the screen opens, so the balance loads as
        // 30.
        server.pay.addGoldCoinsForTest(user.uid, 30);
        SettlementActivity activity = openSettlement(104);
        Events events = new Events();
        // Registered before paying so that the event posted on purchase is caught.
        EventBus.getDefault().register(events);

        // 30 coins pay for two copies at 12, not for three
        activity.findViewById(R.id.iv_plusBtn).performClick();
        // Quantity goes 1 to 2 to 3, and 3 × 12 = 36 exceeds 30, so pay turns off; the reduce tap
        // brings it back to 2.
        activity.findViewById(R.id.iv_plusBtn).performClick();
        assertFalse(activity.findViewById(R.id.btn_pay).isEnabled());
        activity.findViewById(R.id.iv_reduceBtn).performClick();
        // 2 × 12 = 24, shown with the coin unit after it.
        assertEquals("24金币", ((TextView) activity.findViewById(R.id.tv_totalPrice)).getText().toString());
        activity.findViewById(R.id.btn_pay).performClick();

        // The activity finishes once the purchase has gone through.
        Await.until(activity::isFinishing);
        // Unregistered before the asserts so that a failing assert does not leave this subscriber
        // on the default bus for later tests.
        EventBus.getDefault().unregister(events);
        assertEquals(104, events.boughtId);
        assertTrue(server.pay.hasBought(user.uid, "CONTENT", 104));
        // 30 − 24 = 6 coins remain on the server.
        assertEquals(6, server.pay.goldCoins(user.uid));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default false makes a missing extra fail the check.
        assertTrue(result.getBooleanExtra("intent_key_is_success", false));
    }

    /**
     * Records the id from the purchase event; boughtId stays 0 if no event arrives.
     */
    public static class Events {
        int boughtId;

        @Subscribe
        public void onBought(BuyContentOrColumnSuccessEvent event) {
            boughtId = event.getId();
        }
    }
}
