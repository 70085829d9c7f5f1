package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.find;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import unnamed.UserInfoHelper;

/**
 * A tag's resource list, as a page of Discovery, against the stand-in server: 10 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceListFragmentTest {

    private ActivityController<FragmentActivity> controller;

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
        // 最新: all 16 resources of the seed.
        ResourceListFragment latest = ResourceListFragment.Companion.newInstance(6, "LATEST", true, true);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, latest).commitNow();
        View page = latest.getView();
        Await.until(() -> items(page) == 10);

        FamiliarRecyclerView list = find(page, FamiliarRecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100_000);
        Await.until(() -> items(page) == 16);

        SwipeRefreshLayout refresh = find(page, SwipeRefreshLayout.class);
        refresh.setRefreshing(true);
        // What the pull gesture ends in: the layout's own refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(10, items(page));
    }

    /** The resources the list shows. */
    private static int items(View page) {
        FamiliarRecyclerView list = find(page, FamiliarRecyclerView.class);
        if (list.getAdapter() == null || list.isShowEmptyView()) return 0;
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
