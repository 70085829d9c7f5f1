package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.find;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.CoinTypeEnum;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;
import com.bribemex.wcsc.ui.activity.LearnListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import server.User;
import unnamed.PayRechargeRepository;
import unnamed.UserInfoHelper;

/**
 * The purchased page of the learn list, against the stand-in server: the user's purchases, 10 a
 * page (its filters: LearnListActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasedFragmentTest {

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
    public void theNextPageLoadsAtTheEndAndAPullRefreshStops() throws ReflectiveOperationException {
        User user = StandInServer.logIn("13800030821");
        // Eleven purchases of 100 silver coins for 10 gold each: one more than a page.
        StandInServer.get().pay.addGoldCoinsForTest(user.uid, 110);
        for (int i = 0; i < 11; i++) {
            String order = PayRechargeRepository.INSTANCE.createOrder(CoinTypeEnum.GOLD_COIN, 1, 1, 10, ResourceTypeEnum.SILVER_COIN).blockingFirst();
            PayRechargeRepository.INSTANCE.coinBuy(CoinTypeEnum.GOLD_COIN, order, 10).blockingFirst();
        }
        View purchased = open();
        Await.until(() -> "共 11 条".equals(total(purchased)) && items(purchased) == 10);

        FamiliarRecyclerView list = find(purchased, FamiliarRecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100_000);
        Await.until(() -> items(purchased) == 11);

        SwipeRefreshLayout refresh = find(purchased, SwipeRefreshLayout.class);
        refresh.setRefreshing(true);
        // What the pull gesture ends in: the layout's own refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(10, items(purchased));
    }

    private View open() {
        controller = Robolectric.buildActivity(LearnListActivity.class).setup();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchasedFragment) return fragment.getView();
        }
        throw new AssertionError("no purchased page");
    }

    private static String total(View page) {
        return ((TextView) page.findViewById(R.id.tv_totalNum)).getText().toString();
    }

    /** The resources the list shows. */
    private static int items(View page) {
        FamiliarRecyclerView list = find(page, FamiliarRecyclerView.class);
        if (list.getAdapter() == null) return 0;
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
