package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.find;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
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

import java.lang.reflect.Field;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import unnamed.UserInfoHelper;
import unnamed.UserRepository;

/**
 * The collections page of the learn list, against the stand-in server: the contents and columns the
 * user collected, 10 a page, narrowed by type.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionListFragmentTest {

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
        StandInServer.logIn("13800030811");
        // Eleven contents collected: one more than a page.
        for (int id = 101; id <= 111; id++) {
            UserRepository.INSTANCE.collect(ResourceTypeEnum.CONTENT, id).blockingFirst();
        }
        View collections = open();
        Await.until(() -> "共 11 条".equals(total(collections)) && items(collections) == 10);

        FamiliarRecyclerView list = find(collections, FamiliarRecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100_000);
        Await.until(() -> items(collections) == 11);

        SwipeRefreshLayout refresh = find(collections, SwipeRefreshLayout.class);
        refresh.setRefreshing(true);
        // What the pull gesture ends in: the layout's own refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(10, items(collections));
    }

    @Test
    public void aPickedTypeReloadsTheList() {
        StandInServer.logIn("13800030812");
        UserRepository.INSTANCE.collect(ResourceTypeEnum.CONTENT, 101).blockingFirst();
        UserRepository.INSTANCE.collect(ResourceTypeEnum.SPECIAL_COLUMN, 201).blockingFirst();
        View collections = open();
        Await.until(() -> "共 2 条".equals(total(collections)));

        // 课程: the contents alone.
        collections.findViewById(R.id.ll_allTypeContainer).performClick();
        Rows.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1);
        Await.until(() -> "共 1 条".equals(total(collections)) && items(collections) == 1);
    }

    private View open() {
        controller = Robolectric.buildActivity(LearnListActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp_content)).setCurrentItem(1);
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectionListFragment) return fragment.getView();
        }
        throw new AssertionError("no collections page");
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
