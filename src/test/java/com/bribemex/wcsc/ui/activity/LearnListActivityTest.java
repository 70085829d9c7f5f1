/*
 * Checks the pages of LearnListActivity against server records made just before. A content detail
 * request and a collect POST give one browse record and one collection, shown on the pager's
 * second and third pages. Three coin purchases fill the purchased page, and two popup filters
 * narrow it from three items to two and then one. page() finds a page's view by fragment type,
 * total() reads its count text, and each check waits for the count text to match.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.CoinTypeEnum;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;
import com.bribemex.wcsc.ui.fragment.BrowseListFragment;
import com.bribemex.wcsc.ui.fragment.CollectionListFragment;
import com.bribemex.wcsc.ui.fragment.PurchasedFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StubServer;
import server.User;
import unnamed.ContentApi;
import unnamed.PayRechargeRepository;
import unnamed.RetrofitManager;

@RunWith(RobolectricTestRunner.class)
public class LearnListActivityTest {

    /**
     * The server the tests record against and read the expected content titles from.
     */
    private final StubServer server = StandInServer.get();

    private static View page(LearnListActivity activity, Class<? extends Fragment> type) {
        // Only fragments the pager has already added are listed; a missing page fails with the
        // type's name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String total(View page) {
        return ((TextView) page.findViewById(R.id.tv_totalNum)).getText().toString();
    }

    @Test
    public void showsCollectionsAndBrowseHistoryRecordedEarlier() throws IOException {
        User user = StandInServer.logIn("13800011021");
        // Earlier: the user opened content 101 and collected content 102 on their detail screens
        RetrofitManager.INSTANCE.create(ContentApi.class).detail(101).blockingFirst();
        // The collect request is sent directly over HTTP, authenticated by the user's token in the
        // CPOCARSESSIONID cookie.
        HttpURLConnection collect = (HttpURLConnection) new URL(server.url() + "app/v1/collection/collect/CONTENT/102").openConnection();
        collect.setRequestMethod("POST");
        collect.setRequestProperty("Cookie", "CPOCARSESSIONID=" + user.token);
        assertEquals(200, collect.getResponseCode());

        LearnListActivity activity = Robolectric.buildActivity(LearnListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // Selecting the page first lets the pager create it before page() searches for its
        // fragment.
        pager.setCurrentItem(1);
        View collections = page(activity, CollectionListFragment.class);
        // The count text must read 共 1 条 before the rows are checked.
        Await.until(() -> "共 1 条".equals(total(collections)));
        Rows.shownList(collections);
        // The expected title is read from the server's record for content 102 rather than written
        // into the test.
        assertTrue(Rows.showsText(collections, server.content.content(102).getAsJsonObject("intro").get("title").getAsString()));

        pager.setCurrentItem(2);
        View history = page(activity, BrowseListFragment.class);
        Await.until(() -> "共 1 条".equals(total(history)));
        Rows.shownList(history);
        assertTrue(Rows.showsText(history, server.content.content(101).getAsJsonObject("intro").get("title").getAsString()));
    }

    @Test
    public void purchasedFiltersNarrowTheList() {
        User user = StandInServer.logIn("13800011022");
        // 22 gold coins is exactly the 10 spent on silver plus the 12 spent on content 104.
        server.pay.addGoldCoinsForTest(user.uid, 22);
        PayRechargeRepository pay = PayRechargeRepository.INSTANCE;
        // 100 silver coins for 10 gold, content 108 for 100 silver, content 104 for 12 gold
        String silver = pay.createOrder(CoinTypeEnum.GOLD_COIN, 1, 1, 10, ResourceTypeEnum.SILVER_COIN).blockingFirst();
        pay.coinBuy(CoinTypeEnum.GOLD_COIN, silver, 10).blockingFirst();
        String bySilver = pay.createOrder(CoinTypeEnum.SILVER_COIN, 1, 108, 100, ResourceTypeEnum.CONTENT).blockingFirst();
        pay.coinBuy(CoinTypeEnum.SILVER_COIN, bySilver, 100).blockingFirst();
        String byGold = pay.createOrder(CoinTypeEnum.GOLD_COIN, 1, 104, 12, ResourceTypeEnum.CONTENT).blockingFirst();
        pay.coinBuy(CoinTypeEnum.GOLD_COIN, byGold, 12).blockingFirst();

        LearnListActivity activity = Robolectric.buildActivity(LearnListActivity.class).setup().get();
        View purchased = page(activity, PurchasedFragment.class);
        // Three purchases give three items: the silver coins, content 108 and content 104.
        Await.until(() -> "共 3 条".equals(total(purchased)));

        // The type filter opens a popup, and clicking its entry at index 1 must leave two of the
        // three items.
        purchased.findViewById(R.id.ll_allTypeContainer).performClick();
        Rows.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1);
        Await.until(() -> "共 2 条".equals(total(purchased)));

        purchased.findViewById(R.id.ll_payTypeContainer).performClick();
        // The pay-type entry at index 2 then leaves one item, the one shown priced at 100银币.
        Rows.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 2);
        Await.until(() -> "共 1 条".equals(total(purchased)));
        Rows.shownList(purchased);
        assertTrue(Rows.showsText(purchased, "100银币"));
    }
}
