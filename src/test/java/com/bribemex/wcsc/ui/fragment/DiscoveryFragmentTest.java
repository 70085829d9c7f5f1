/*
 * Drives DiscoveryFragment, the tag square (TagFragment, FiveFragment) and ResourceListFragment
 * inside a bare FragmentActivity, and reads the results off the tab strip, the pager and each
 * page's list. Every test goes through host, which builds a fresh activity and commits the given
 * fragments in turn into android.R.id.content. That lets a tag square and the discovery tab share
 * one activity and reach each other over the EventBus. setUp registers the test on the default
 * EventBus, so each DiscoveryTabEvent index lands in mainTabSwitches in posting order. tabTitles,
 * page and itemCount return empty or zero while data is still loading, so they can sit inside
 * Await.until conditions.
 */
package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.find;
import static com.bribemex.wcsc.ui.activity.Rows.findText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.base.event.SelectTagEvent;
import com.bribemex.wcsc.base.view.LoadingView;
import com.bribemex.wcsc.ui.activity.LoginActivity;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.activity.TagManagerActivity;
import com.google.gson.JsonObject;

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
import unnamed.TagRepository;
import unnamed.UserInfoHelper;

/**
 * The Discovery tab (tag tabs with a resource list each) and the tag square that opens a tag in it,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    private ActivityController<FragmentActivity> controller;
    /**
     * Indexes from DiscoveryTabEvent in posting order; tests compare whole lists, so a missing or
     * an extra switch fails them.
     */
    private final List<Integer> mainTabSwitches = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.get();
        // Logging out first makes the tab list the guest set, with the hot tags of a guest.
        UserInfoHelper.INSTANCE.logout();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Await.quiet();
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

        // itemCount gives 0 while the pager has no adapter, so this one wait covers both the tags
        // arriving and the first page's list filling.
        Await.until(() -> itemCount(page(discovery, 0)) > 0);
        // The list tags, then the hot tags of a guest; the first page holds the four recommended.
        assertEquals(Arrays.asList("推荐", "最新", "专栏", "喜茶", "海底捞", "茶饮", "营销", "直播电商", "深圳"), tabTitles(discovery));
        assertEquals(4, itemCount(page(discovery, 0)));

        // A resource opens its detail.
        FamiliarRecyclerView list = find(page(discovery, 0), FamiliarRecyclerView.class);
        // The list binds no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null before that; 1080 by 1920 leaves room for
        // the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Adapter position getHeaderViewsCount() is the first resource, past the header rows; with
        // one header it is position 1.
        list.findViewHolderForAdapterPosition(list.getHeaderViewsCount()).itemView.performClick();
        assertEquals(ResourceDetailActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTagPickedOnTheTagSquareOpensInDiscoveryAfterLatest() {
        DiscoveryFragment discovery = DiscoveryFragment.Companion.newInstance();
        TagFragment square = TagFragment.Companion.newInstance(false, true);
        host(discovery, square);
        // Waits for the square's 地区 entry and for the discovery tabs, so the tags are in before
        // the pick is made.
        Await.until(() -> findText(square.getView(), "地区") != null && !tabTitles(discovery).isEmpty());

        findText(square.getView(), "地区").performClick();
        Await.until(() -> findText(square.getView().findViewById(R.id.ll_childTagContainer), "北京") != null);
        findText(square.getView().findViewById(R.id.ll_childTagContainer), "北京").performClick();

        // A pick posts one switch, to index 1, the main screen's Discovery tab.
        assertEquals(Arrays.asList(1), mainTabSwitches);
        // Index 2 comes right after 推荐 and 最新 in the guest tab list.
        assertEquals("北京", tabTitles(discovery).get(2));
        assertEquals(2, ((ViewPager) discovery.getView().findViewById(R.id.vp_content)).getCurrentItem());
        // 北京 carries one content, through its city 北京市.
        Await.until(() -> itemCount(page(discovery, 2)) == 1);
    }

    @Test
    public void withLatestAsTheFirstTabAPickedTagGoesRightAfterIt() {
        // Without the recommended tab, 最新 leads; the user's own tags follow 专栏.
        StandInServer.logIn("13900000703");
        // blockingFirst waits for tags 22 and 23 to be saved before the fragment is created and
        // loads them.
        TagRepository.INSTANCE.saveUserCustomTags(Arrays.asList(22, 23)).blockingFirst();
        // Edits the first entry of the server's tags data in place, so the fragment's load sees it
        // without the recommended type.
        JsonObject recommended = StandInServer.get().data.getAsJsonArray("tags").get(0).getAsJsonObject();
        recommended.addProperty("tagType", "NONE");
        DiscoveryFragment discovery = DiscoveryFragment.Companion.newInstance();
        try {
            host(discovery);
            // Picked before the tags arrive, it waits for them.
            EventBus.getDefault().post(new SelectTagEvent(new TagInfo(31, "北京", "REGION", "B", null, false, false)));
            Await.until(() -> !tabTitles(discovery).isEmpty());
        } finally {
            // Puts the original tagType back in finally, so the edit does not outlast this block
            // even if the wait fails.
            recommended.addProperty("tagType", "RECOMMAND");
        }
        // 北京 takes index 1, straight after 最新, because the recommended tab is gone.
        assertEquals(Arrays.asList("最新", "北京", "专栏", "百草味", "东鹏"), tabTitles(discovery));

        // A later pick takes the place of the earlier one.
        EventBus.getDefault().post(new SelectTagEvent(new TagInfo(21, "安踏", "BUSINESS_BRAND", "A", null, false, false)));
        // The list keeps five entries: the new pick replaces 北京 at index 1 instead of adding a
        // tab.
        assertEquals(Arrays.asList("最新", "安踏", "专栏", "百草味", "东鹏"), tabTitles(discovery));
        // The pager turns to the picked tag, at index 1 here rather than index 2 as for a guest.
        assertEquals(1, ((ViewPager) discovery.getView().findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void theTabStripTurnsThePagesAndMoreTagsGoesToTheTagSquareAndBack() {
        DiscoveryFragment discovery = DiscoveryFragment.Companion.newInstance();
        host(discovery);
        // More than two tabs ensures index 2, 专栏, exists before the tab strip is clicked.
        Await.until(() -> tabTitles(discovery).size() > 2);
        ViewPager pager = discovery.getView().findViewById(R.id.vp_content);
        // The tab strip is the first child of cv_tagLayout: a LinearLayout with one TextView per
        // tab, the same structure tabTitles reads.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) discovery.getView().findViewById(R.id.cv_tagLayout)).getChildAt(0);

        // A tap on 专栏 turns to its page, which loads the columns; a swipe moves the tab along.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        Await.until(() -> itemCount(page(discovery, 2)) > 0);
        // setCurrentItem acts like a swipe; the selected state of the tabs must follow the pager.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        // "More tags" switches the main screen to the tag square, and the next back returns here.
        discovery.getView().findViewById(R.id.fl_tagMore).performClick();
        // The first back returns true, having switched the main screen back to Discovery; the
        // second finds nothing to undo and returns false.
        assertTrue(discovery.onBackPressed());
        assertFalse(discovery.onBackPressed());
        // 2 is the switch to the tag square from "more tags", and 1 is the switch back on the
        // first back press.
        assertEquals(Arrays.asList(2, 1), mainTabSwitches);
    }

    @Test
    public void theTagSquaresManageButtonAsksForLoginFirst() {
        FiveFragment five = FiveFragment.Companion.newInstance();
        host(five);
        // The first child of the right button container is the manage button.
        View manage = ((ViewGroup) five.getView().findViewById(R.id.ll_rightBtnContainer)).getChildAt(0);

        manage.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The same view now opens TagManagerActivity, so the login state is read at click time,
        // not when the view is built.
        StandInServer.logIn("13900000702");
        manage.performClick();
        assertEquals(TagManagerActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTagThatFailsToLoadShowsTheErrorState() {
        // The list is asked for tag 999, and the test relies on that load failing.
        ResourceListFragment list = ResourceListFragment.Companion.newInstance(999, "INDUSTRY", true, true);
        host(list);

        LoadingView loading = list.getView().findViewById(R.id.cv_loadingView);
        Await.until(() -> loading.findViewById(R.id.ll_errorContainer).getVisibility() == View.VISIBLE);
        // The loading view stays visible and shows its error container instead of hiding.
        assertTrue(loading.isVisible());
    }

    /**
     * commitNow runs each transaction at once, so every fragment has its view when host returns,
     * and fragments are added in argument order.
     */
    private void host(Fragment... fragments) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        for (Fragment fragment : fragments) {
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    private static List<String> tabTitles(DiscoveryFragment discovery) {
        // Each child of the strip is a TextView whose text is one tab title, read in display
        // order.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) discovery.getView().findViewById(R.id.cv_tagLayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static View page(DiscoveryFragment discovery, int position) {
        ViewPager pager = discovery.getView().findViewById(R.id.vp_content);
        // No pages before the tags are in.
        if (pager.getAdapter() == null) return null;
        // getItem gives the fragment at that position; its view is what itemCount searches.
        return ((FragmentCommonStatePageAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The resources a page's list shows. */
    private static int itemCount(View page) {
        FamiliarRecyclerView list = page == null ? null : find(page, FamiliarRecyclerView.class);
        // A list showing its empty view counts as 0, whatever count the adapter reports.
        if (list == null || list.getAdapter() == null || list.isShowEmptyView()) return 0;
        // Header and footer rows are subtracted; for example, an adapter count of 6 with one
        // header and one footer gives 4 resources.
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
