package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.base.event.RefreshUserTagEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Managing the user's own tags: pick them on the tag square in modify mode and save them.
 */
@RunWith(RobolectricTestRunner.class)
public class TagManagerActivityTest {

    private int refreshEvents;

    @Before
    public void setUp() {
        StandInServer.get();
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
        TagManagerActivity activity = Robolectric.buildActivity(TagManagerActivity.class).setup().get();
        // Modify mode leaves out 推荐, so the brands come first.
        Await.until(() -> findText(activity.findViewById(R.id.ll_childTagContainer), "安踏") != null);

        findText(activity.findViewById(R.id.ll_childTagContainer), "安踏").performClick();
        assertEquals(Collections.singletonList("安踏"), names(TagManagerActivity.getTagFragment(activity).getUserTagList()));
        ((ViewGroup) activity.findViewById(R.id.ll_rightBtnContainer)).getChildAt(0).performClick();
        Await.until(activity::isFinishing);
        assertEquals(1, refreshEvents);

        TagManagerActivity reopened = Robolectric.buildActivity(TagManagerActivity.class).setup().get();
        Await.until(() -> TagManagerActivity.getTagFragment(reopened).isUserCustomTagLoadSuccess());
        assertEquals(Collections.singletonList("安踏"), names(TagManagerActivity.getTagFragment(reopened).getUserTagList()));
        Await.until(() -> findText(reopened.findViewById(R.id.ll_childTagContainer), "安踏") != null);
        assertTrue(findText(reopened.findViewById(R.id.ll_childTagContainer), "安踏").isSelected());
    }

    private static List<String> names(List<TagInfo> tags) {
        List<String> names = new ArrayList<>();
        for (TagInfo tag : tags) {
            names.add(tag.getName());
        }
        return names;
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
