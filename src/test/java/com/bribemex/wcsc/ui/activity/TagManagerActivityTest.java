/*
 * Checks that tags chosen in TagManagerActivity are saved to StandInServer and picked up
 * elsewhere. A DiscoveryFragment kept open in a host activity swaps its hot tags for the saved
 * one, and a fresh TagManagerActivity loads and preselects it. The test instance registers itself
 * on the default EventBus around each test and counts RefreshUserTagEvent, so the test can check
 * that the save posts it exactly once.
 */
package com.bribemex.wcsc.ui.activity;

import static com.bribemex.wcsc.ui.activity.Rows.findText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.base.event.RefreshUserTagEvent;
import com.bribemex.wcsc.ui.fragment.DiscoveryFragment;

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
import java.util.Collections;
import java.util.List;

/**
 * Managing the user's own tags: pick them on the tag square in modify mode and save them.
 */
@RunWith(RobolectricTestRunner.class)
public class TagManagerActivityTest {

    /**
     * Starts at 0 in each test, since JUnit creates a new instance for every test method.
     */
    private int refreshEvents;

    @Before
    public void setUp() {
        StandInServer.get();
        // Registration must come before the test body for the count to see the event; tearDown
        // unregisters so later tests are not counted here.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshUserTagEvent(RefreshUserTagEvent event) {
        refreshEvents++;
    }

    @Test
    public void savesTheChosenTagsAndAReloadShowsThem() {
        StandInServer.logIn("13900000701");
        // Discovery is open behind, with the hot tags while the user has none of their own.
        DiscoveryFragment discovery = DiscoveryFragment.Companion.newInstance();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        // findText returns null until a row with that text exists, so this waits for the
        // asynchronous tag load.
        Await.until(() -> findText(discovery.getView().findViewById(R.id.cv_tagLayout), "喜茶") != null);
        TagManagerActivity activity = Robolectric.buildActivity(TagManagerActivity.class).setup().get();
        // Modify mode leaves out 推荐, so the brands come first.
        Await.until(() -> findText(activity.findViewById(R.id.ll_childTagContainer), "安踏") != null);

        // Tapping a tag in the square adds it to the fragment's user tag list; names reduces that
        // list to strings for comparison.
        findText(activity.findViewById(R.id.ll_childTagContainer), "安踏").performClick();
        assertEquals(Collections.singletonList("安踏"), names(TagManagerActivity.getTagFragment(activity).getUserTagList()));
        ((ViewGroup) activity.findViewById(R.id.ll_rightBtnContainer)).getChildAt(0).performClick();
        // The first child of the right button container is the save action, and saving finishes
        // the activity.
        Await.until(activity::isFinishing);
        // Exactly one refresh event, posted by the save.
        assertEquals(1, refreshEvents);
        // Discovery reloads its tabs with the user's own tag in place of the hot ones.
        Await.until(() -> findText(discovery.getView().findViewById(R.id.cv_tagLayout), "安踏") != null);
        // Checked only after the new tag has appeared, so the old tabs have been replaced rather
        // than simply not yet loaded.
        assertEquals(null, findText(discovery.getView().findViewById(R.id.cv_tagLayout), "喜茶"));
        host.pause().stop().destroy();

        // A new instance has to load the tags from the server, not from the earlier activity.
        TagManagerActivity reopened = Robolectric.buildActivity(TagManagerActivity.class).setup().get();
        // Waits on the load flag before reading the list, because an empty list read too early
        // would fail the comparison.
        Await.until(() -> TagManagerActivity.getTagFragment(reopened).isUserCustomTagLoadSuccess());
        assertEquals(Collections.singletonList("安踏"), names(TagManagerActivity.getTagFragment(reopened).getUserTagList()));
        Await.until(() -> findText(reopened.findViewById(R.id.ll_childTagContainer), "安踏") != null);
        // The saved tag is shown selected in the square.
        assertTrue(findText(reopened.findViewById(R.id.ll_childTagContainer), "安踏").isSelected());
    }

    /**
     * Keeps the order and every entry, so the singletonList comparisons also prove no other tag is
     * present.
     */
    private static List<String> names(List<TagInfo> tags) {
        List<String> names = new ArrayList<>();
        for (TagInfo tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }
}
