package com.bribemex.wcsc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.view.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import unnamed.DiscoveryTabEvent;
import unnamed.FragmentCommonStatePageAdapter;
import unnamed.UserInfoHelper;

/**
 * The Discovery tab (tag tabs with a resource list each) and the tag square that opens a tag in it,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private final List<Integer> mainTabSwitches = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onDiscoveryTabEvent(DiscoveryTabEvent event) {
        mainTabSwitches.add(event.getIndex());
    }

    @Test
    public void listsTheTagsAndTheFirstTagsResources() {
        DiscoveryFragment discovery = DiscoveryFragment.Companion.newInstance();
        host(discovery);

        Await.until(() -> itemCount(page(discovery, 0)) > 0);
        // The list tags, then the hot tags of a guest; the first page holds the four recommended.
        assertEquals(Arrays.asList("推荐", "最新", "专栏", "喜茶", "海底捞", "茶饮", "营销", "直播电商", "深圳"), tabTitles(discovery));
        assertEquals(4, itemCount(page(discovery, 0)));
    }

    @Test
    public void aTagPickedOnTheTagSquareOpensInDiscoveryAfterLatest() {
        DiscoveryFragment discovery = DiscoveryFragment.Companion.newInstance();
        TagFragment square = TagFragment.Companion.newInstance(false, true);
        host(discovery, square);
        Await.until(() -> findText(square.getView(), "地区") != null && !tabTitles(discovery).isEmpty());

        findText(square.getView(), "地区").performClick();
        Await.until(() -> findText(square.getView().findViewById(R.id.ll_childTagContainer), "北京") != null);
        findText(square.getView().findViewById(R.id.ll_childTagContainer), "北京").performClick();

        assertEquals(Arrays.asList(1), mainTabSwitches);
        assertEquals("北京", tabTitles(discovery).get(2));
        assertEquals(2, ((ViewPager) discovery.getView().findViewById(R.id.vp_content)).getCurrentItem());
        // 北京 carries one content, through its city 北京市.
        Await.until(() -> itemCount(page(discovery, 2)) == 1);
    }

    @Test
    public void aTagThatFailsToLoadShowsTheErrorState() {
        ResourceListFragment list = ResourceListFragment.Companion.newInstance(999, "INDUSTRY", true, true);
        host(list);

        LoadingView loading = list.getView().findViewById(R.id.cv_loadingView);
        Await.until(() -> loading.findViewById(R.id.ll_errorContainer).getVisibility() == View.VISIBLE);
        assertTrue(loading.isVisible());
    }

    private void host(Fragment... fragments) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        for (Fragment fragment : fragments) {
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    private static List<String> tabTitles(DiscoveryFragment discovery) {
        LinearLayout tabs = (LinearLayout) ((ViewGroup) discovery.getView().findViewById(R.id.cv_tagLayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static View page(DiscoveryFragment discovery, int position) {
        ViewPager pager = discovery.getView().findViewById(R.id.vp_content);
        return ((FragmentCommonStatePageAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The resources a page's list shows. */
    private static int itemCount(View page) {
        FamiliarRecyclerView list = page == null ? null : find(page, FamiliarRecyclerView.class);
        if (list == null || list.getAdapter() == null || list.isShowEmptyView()) return 0;
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
