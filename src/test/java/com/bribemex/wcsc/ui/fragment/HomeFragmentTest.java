/*
 * Runs the whole MainActivity and takes the Home page as the view of pager position 0. It then
 * checks what that page shows against StandInServer data and which screen each tap starts. setUp
 * logs out and registers the test on the EventBus, so every AudioContentChangeEvent collects in
 * played. nextStarted reads started screens, looking at the activity first and then at the
 * application. items counts latest-list rows without header and footer; layOut gives the list a
 * size, so it can scroll and bind rows.
 */
package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.find;
import static com.bribemex.wcsc.ui.activity.Rows.pullToRefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.event.AudioContentChangeEvent;
import com.bribemex.wcsc.media.AudioPlayerService;
import com.bribemex.wcsc.ui.activity.H5Activity;
import com.bribemex.wcsc.ui.activity.LoginActivity;
import com.bribemex.wcsc.ui.activity.MainActivity;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.activity.SearchActivity;
import com.google.gson.JsonElement;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import server.StubServer;
import unnamed.AudioFloatingViewHelper;
import unnamed.FragmentCommonStatePageAdapter;
import unnamed.UserInfoHelper;

/**
 * The Home tab of the main screen against the stand-in server: banners and cross ad, the main push,
 * the hot section and the paged latest list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;
    /**
     * Play events in posting order; the play test reads the id of the first.
     */
    private final List<AudioContentChangeEvent> played = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Await.quiet();
        controller.pause().stop().destroy();
        // The floating player is app-wide: close the one a play started, as its close button does.
        AudioFloatingViewHelper.INSTANCE.close();
    }

    @Subscribe
    public void onAudioContentChange(AudioContentChangeEvent event) {
        played.add(event);
    }

    @Test
    public void showsTheServersHomeAndLoadsTheNextPage() {
        View home = startHome();

        // The seed has 16 resources: 12 contents and 4 columns, 10 a page.
        Await.until(() -> items(home) == 10);
        // The loading view is hidden once the first page has arrived.
        assertFalse(home.findViewById(R.id.cv_loadingView).isShown());
        // The three banners and the cross-ad image come from the same home load as the list.
        assertEquals(3, ((XBanner) home.findViewById(R.id.cv_banner)).getRealCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_temAd).getVisibility());
        assertEquals("每日一听：海底捞的服务细节", ((TextView) home.findViewById(R.id.tv_mainPushTitle)).getText().toString());
        ViewGroup hot = home.findViewById(R.id.ll_hotContainer);
        assertEquals(View.VISIBLE, hot.getVisibility());
        // showsText matches a substring anywhere in the section's view tree, so this checks the
        // label, a hot item and the "more" entry at once.
        assertTrue(showsText(hot, "热门推荐") && showsText(hot, "餐饮门店运营课") && showsText(hot, "更多推荐"));

        // Past the banner the title bar replaces the search button; at the end the next page loads.
        layOut(home);
        // The scroll goes far past the content and stops at the end, which both passes the banner
        // and reaches the last row that triggers the next page.
        list(home).scrollBy(0, 100_000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_titleBarView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_searchBtn).getVisibility());
        // 16 is the whole seed: the first page's 10 plus the remaining 6.
        Await.until(() -> items(home) == 16);

        // A row of the latest list opens its detail.
        list(home).scrollToPosition(1);
        // scrollToPosition only requests a scroll; idling the main looper for 100 ms lets the
        // layout run, so a holder for position 1 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list(home).findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent detail = nextStarted();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The title extra passed to the detail must be text shown in the row that was clicked.
        assertTrue(showsText(row, detail.getStringExtra("intent_key_title")));
    }

    @Test
    public void aPullRefreshReloadsAndStops() throws ReflectiveOperationException {
        View home = startHome();
        Await.until(() -> items(home) == 10);

        // The reload replaces the rows instead of appending them, so the count stays 10, not 20.
        pullToRefresh(home);
        assertEquals(10, items(home));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndReloads() {
        StubServer server = StandInServer.get();
        // With "contents" removed from the server data the home load fails; finally puts it back
        // so the retry below can succeed.
        JsonElement contents = server.data.remove("contents");
        View home;
        try {
            home = startHome();
            // The wait sits inside try, so the data is restored only after the error state has
            // shown.
            Await.until(() -> home.findViewById(R.id.ll_errorContainer).isShown());
        } finally {
            server.data.add("contents", contents);
        }

        // A click on the error container is the retry that reloads the page.
        home.findViewById(R.id.ll_errorContainer).performClick();
        Await.until(() -> items(home) == 10);
        // The hot section arrives by a call of its own.
        Await.until(() -> home.findViewById(R.id.ll_hotContainer).getVisibility() == View.VISIBLE);
        assertFalse(home.findViewById(R.id.cv_loadingView).isShown());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_hotContainer).getVisibility());
    }

    @Test
    public void theMainPushOpensItsDetailAndPlaysForALoggedInUser() {
        View home = startHome();
        Await.until(() -> items(home) == 10);

        ((View) home.findViewById(R.id.tv_mainPushTitle).getParent()).performClick();
        Intent detail = nextStarted();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 102 is the resource behind the main push, the same id the play below reports.
        assertEquals(102, detail.getIntExtra("intent_key_id", -1));

        home.findViewById(R.id.tv_playBtn).performClick();
        // For a guest the play button shows a toast and opens login, and posts no play event.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        StandInServer.logIn("13900006101");
        home.findViewById(R.id.tv_playBtn).performClick();
        // The play goes on asynchronously, so the test waits for the first
        // AudioContentChangeEvent.
        Await.until(() -> !played.isEmpty());
        assertEquals(Integer.valueOf(102), played.get(0).getId());
        // The player service is started through the application, so its shadow is queried rather
        // than the activity's.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theHeaderOpensBannersSearchAndHotItems() {
        View home = startHome();
        Await.until(() -> items(home) == 10);

        home.findViewById(R.id.tv_searchBtn).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        XBanner banner = home.findViewById(R.id.cv_banner);
        // The first child of the banner opens an H5 page.
        banner.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());

        ViewGroup hot = home.findViewById(R.id.ll_hotContainer);
        // The label, then the first item: content 101.
        hot.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("intent_key_id", -1));
    }

    @Test
    public void moreRecommendationsSwitchToDiscovery() {
        View home = startHome();
        Await.until(() -> items(home) == 10);

        // Uses this class's own findText, which searches the hot section's tree for the "more"
        // entry.
        findText(home.findViewById(R.id.ll_hotContainer), "更多推荐").performClick();
        ViewPager pager = controller.get().findViewById(R.id.vp_content);
        // Position 1 of the main pager is the Discovery tab.
        assertEquals(1, pager.getCurrentItem());
    }

    private View startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp_content);
        // setup has already created the main pager's fragments, so position 0 already has a view.
        return ((FragmentCommonStatePageAdapter) pager.getAdapter()).getItem(0).getView();
    }

    private Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Some starts go through the application context and are recorded on the application's
        // shadow, not the activity's.
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    private static FamiliarRecyclerView list(View home) {
        // rv_list wraps the list; find digs out the FamiliarRecyclerView inside it.
        return find(home.findViewById(R.id.rv_list), FamiliarRecyclerView.class);
    }

    /** The latest resources the list shows. */
    private static int items(View home) {
        FamiliarRecyclerView list = list(home);
        if (list == null || list.getAdapter() == null) return 0;
        // For example, an adapter count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void layOut(View home) {
        RecyclerView list = list(home);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static boolean showsText(View view, String text) {
        return findText(view, text) != null;
    }

    private static View findText(View view, String text) {
        // Matches a substring, so a row whose text contains the title also counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first match wins, and null comes back when nothing
            // matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
