/*
 * Checks WcscBaseFragment's lazy init: initViews runs only when the page has a view and is visible
 * to the user, and again after its view is recreated. PageFragment supplies an empty FrameLayout
 * and counts initViews calls. The test toggles setUserVisibleHint and detaches then reattaches the
 * fragment to rebuild its view.
 */
package com.bribemex.wcsc.ui.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentLazyInitTest {

    public static class PageFragment extends WcscBaseFragment {
        /**
         * Number of initViews calls so far.
         */
        int initCount;

        @Override
        protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void initViews() {
            initCount++;
        }
    }

    @Test
    public void initViewsRunsAgainOnceARecreatedViewIsShown() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        PageFragment page = new PageFragment();
        // Hidden before it is added, so creating its view must not run initViews.
        page.setUserVisibleHint(false);
        manager.beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(0, page.initCount);
        page.setUserVisibleHint(true);
        // Becoming visible once it has a view runs initViews for the first time.
        assertEquals(1, page.initCount);

        // The page leaves the screen and its view is destroyed without the fragment being destroyed
        // (a pager beyond its offscreen limit), then a new view is created while it is still hidden.
        page.setUserVisibleHint(false);
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        // Still 1: the new view exists but is hidden, so init waits.
        assertEquals(1, page.initCount);
        page.setUserVisibleHint(true);
        // Shown again with the new view, initViews runs a second time.
        assertEquals(2, page.initCount);
    }
}
