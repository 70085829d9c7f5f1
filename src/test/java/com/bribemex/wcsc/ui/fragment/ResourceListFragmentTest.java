/*
 * Robolectric test that hosts a ResourceListFragment in a bare FragmentActivity and drives its
 * list with the Rows helpers: first load, scroll to the end, then pull to refresh, checking the
 * row count after each step. setUp calls StandInServer.get() and logs the user out before each
 * test. The test itself builds the activity controller, and tearDown then uses it to pause, stop
 * and destroy the activity.
 */
package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.items;
import static com.bribemex.wcsc.ui.activity.Rows.pullToRefresh;
import static com.bribemex.wcsc.ui.activity.Rows.scrollToEnd;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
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

import unnamed.UserInfoHelper;

/**
 * A tag's resource list, as a page of Discovery, against the stand-in server: 10 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceListFragmentTest {

    /**
     * Assigned only inside the test, yet tearDown dereferences it, so any new test here must set
     * it or tearDown throws a NullPointerException.
     */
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
        // commitNow adds the fragment synchronously, so its view already exists when getView() is
        // called on the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, latest).commitNow();
        View page = latest.getView();
        // The first page holds 10 rows; with 16 seeded resources, scrolling to the end should
        // bring in the remaining 6 (10 + 6 = 16).
        Await.until(() -> items(page) == 10);

        scrollToEnd(page);
        Await.until(() -> items(page) == 16);
        pullToRefresh(page);
        // The refresh count is asserted straight away with no wait, so after a refresh the list
        // must already be back to the first page of 10 when pullToRefresh returns.
        assertEquals(10, items(page));
    }
}
