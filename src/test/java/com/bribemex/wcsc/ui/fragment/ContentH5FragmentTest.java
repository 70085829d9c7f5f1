/*
 * Checks that the H5 page at pager position 1 of a ResourceDetailActivity builds its web view
 * without loading anything, and loads only once it becomes the current page. The test starts a
 * plain caller activity and captures the Intent that ResourceDetailActivity.Companion.startWithIds
 * fires. It then builds the detail screen from that Intent, so the extras are the ones a real
 * launch carries.
 */
package com.bribemex.wcsc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity.SupportResourceTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.FragmentCommonStatePageAdapter;
import unnamed.H5UrlRouter;

/**
 * The H5 page of a detail screen, as ResourceDetailActivity pages it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentH5FragmentTest {

    private ActivityController<ResourceDetailActivity> controller;

    @After
    public void tearDown() {
        Await.quiet();
        // Takes the activity down in lifecycle order, after Await.quiet has waited out pending
        // work.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageBehindTheFirstLoadsWhenItIsShown() {
        StandInServer.get();
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Id 203 with SPECIAL_COLUMN is the same column whose intro URL is asserted at the end;
        // the trailing nulls pass nothing for the remaining parameters.
        ResourceDetailActivity.Companion.startWithIds(caller, 203, SupportResourceTypeEnum.SPECIAL_COLUMN, null, null, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup();
        ResourceDetailActivity activity = controller.get();
        // The pager's adapter is read right after, so the test first waits for the loading view to
        // go GONE.
        Await.until(() -> activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE);

        // 讲师 is shown; 亮点, the column's intro, waits behind it.
        ViewPager pages = activity.findViewById(R.id.vp_content);
        WebView intro = ((FragmentCommonStatePageAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.cv_webView);
        // A null last-loaded URL shows the off-screen page created its view but issued no load.
        assertNull(shadowOf(intro).getLastLoadedUrl());

        // The assertion below has no wait, so the load must be issued by the time setCurrentItem
        // returns.
        pages.setCurrentItem(1);
        assertEquals(H5UrlRouter.buildSpecialColumnIntroUrl(203), shadowOf(intro).getLastLoadedUrl());
    }
}
