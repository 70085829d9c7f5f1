/*
 * Opens LearnListActivity, turns its pager to one tab and takes the view of the first fragment of
 * the wanted class. It then checks paging and the type filter against StandInServer. Each test
 * logs in a phone number of its own and creates its rows through the app's repositories and APIs,
 * calling blockingFirst so the server holds them before the screen opens. The two assert helpers
 * follow one pattern: wait for the total label and the first page, then act and wait again.
 */
package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.items;
import static com.bribemex.wcsc.ui.activity.Rows.pullToRefresh;
import static com.bribemex.wcsc.ui.activity.Rows.scrollToEnd;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.CoinTypeEnum;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;
import com.bribemex.wcsc.ui.activity.LearnListActivity;
import com.bribemex.wcsc.ui.activity.Rows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.User;
import unnamed.ContentApi;
import unnamed.PayRechargeRepository;
import unnamed.RetrofitManager;
import unnamed.SpecialColumnApi;
import unnamed.UserInfoHelper;
import unnamed.UserRepository;

/**
 * The pages of the learn list against the stand-in server: purchased (its filters:
 * LearnListActivityTest), collections and browse history, 10 a page, the last two narrowed by type.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnListPagesTest {

    private ActivityController<LearnListActivity> controller;

    @Before
    public void setUp() {
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
    }

    @After
    public void tearDown() {
        Await.quiet();
        controller.pause().stop().destroy();
    }

    @Test
    public void purchasedLoadsTheNextPageAtTheEndAndAPullRefreshStops() throws ReflectiveOperationException {
        // logIn returns the User whose uid the gold top-up below is credited to.
        User user = StandInServer.logIn("13800030821");
        // Eleven purchases of 100 silver coins for 10 gold each: one more than a page.
        StandInServer.get().pay.addGoldCoinsForTest(user.uid, 110);
        for (int i = 0; i < 11; i++) {
            // createOrder must come first: coinBuy pays the order string it returns, and each pass
            // of the loop yields one purchase row.
            String order = PayRechargeRepository.INSTANCE.createOrder(CoinTypeEnum.GOLD_COIN, 1, 1, 10, ResourceTypeEnum.SILVER_COIN).blockingFirst();
            PayRechargeRepository.INSTANCE.coinBuy(CoinTypeEnum.GOLD_COIN, order, 10).blockingFirst();
        }
        assertPagesAndRefreshes(open(0, PurchasedFragment.class));
    }

    @Test
    public void collectionsLoadTheNextPageAtTheEndAndAPullRefreshStops() throws ReflectiveOperationException {
        StandInServer.logIn("13800030811");
        // Eleven contents collected: one more than a page.
        for (int id = 101; id <= 111; id++) {
            // Ids 101 through 111 inclusive make eleven collections.
            UserRepository.INSTANCE.collect(ResourceTypeEnum.CONTENT, id).blockingFirst();
        }
        assertPagesAndRefreshes(open(1, CollectionListFragment.class));
    }

    @Test
    public void historyLoadsTheNextPageAtTheEndAndAPullRefreshStops() throws ReflectiveOperationException {
        StandInServer.logIn("13800030801");
        // Eleven contents opened: one more than a page (107 belongs to an exclusive group).
        for (int id : new int[]{101, 102, 103, 104, 105, 106, 108, 109, 110, 111, 112}) {
            // Each detail call is what adds a history row on the server.
            RetrofitManager.INSTANCE.create(ContentApi.class).detail(id).blockingFirst();
        }
        assertPagesAndRefreshes(open(2, BrowseListFragment.class));
    }

    @Test
    public void aPickedTypeReloadsTheCollections() {
        StandInServer.logIn("13800030812");
        UserRepository.INSTANCE.collect(ResourceTypeEnum.CONTENT, 101).blockingFirst();
        UserRepository.INSTANCE.collect(ResourceTypeEnum.SPECIAL_COLUMN, 201).blockingFirst();
        assertPickingCoursesLeavesOne(open(1, CollectionListFragment.class));
    }

    @Test
    public void aPickedTypeReloadsTheHistory() {
        StandInServer.logIn("13800030802");
        // One content detail and one column detail leave two history rows of different types.
        RetrofitManager.INSTANCE.create(ContentApi.class).detail(101).blockingFirst();
        RetrofitManager.INSTANCE.create(SpecialColumnApi.class).detail(201).blockingFirst();
        assertPickingCoursesLeavesOne(open(2, BrowseListFragment.class));
    }

    /** Eleven rows: the first 10, the 11th at the end, and a pull refresh back to the first 10. */
    private static void assertPagesAndRefreshes(View page) throws ReflectiveOperationException {
        // Waits on both the total label and the row count, since the label alone does not show
        // that the rows have been bound.
        Await.until(() -> "共 11 条".equals(total(page)) && items(page) == 10);
        // Reaching the end of the list loads the second page, which holds only the 11th row.
        scrollToEnd(page);
        Await.until(() -> items(page) == 11);
        // The refresh drops the second page and reloads to the first 10.
        pullToRefresh(page);
        assertEquals(10, items(page));
    }

    /** A content and a column; 课程 in the type popup leaves the content alone. */
    private static void assertPickingCoursesLeavesOne(View page) {
        Await.until(() -> "共 2 条".equals(total(page)));
        page.findViewById(R.id.ll_allTypeContainer).performClick();
        // Clicks item 1, the second entry, of the newest popup window the application recorded,
        // which opened from the type container.
        Rows.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1);
        Await.until(() -> "共 1 条".equals(total(page)) && items(page) == 1);
    }

    private View open(int tab, Class<? extends Fragment> type) {
        controller = Robolectric.buildActivity(LearnListActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp_content)).setCurrentItem(tab);
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        // Fails the test when no fragment of the requested class is present.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String total(View page) {
        return ((TextView) page.findViewById(R.id.tv_totalNum)).getText().toString();
    }
}
