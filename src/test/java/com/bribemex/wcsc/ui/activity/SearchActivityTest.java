/*
 * Robolectric tests of SearchActivity against StandInServer. setUp clears the search history that
 * Hawk keeps under LS_KEY_LOCAL_SEARCH_KEYS, so each test starts with none. search types a key and
 * fires the IME search action, the same path a keyboard submit takes. itemCount counts result rows
 * without the list's header and footer rows, and counts 0 while the empty view shows. Tests cover
 * filtering and opening a result, the saved history, the empty state, and paging by scroll.
 */
package com.bribemex.wcsc.ui.activity;

import static com.bribemex.wcsc.ui.activity.Rows.find;
import static com.bribemex.wcsc.ui.activity.Rows.findText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import unnamed.TagRepository;

/**
 * Search: by keyword with the filter tabs, the history, and the hot keys, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        StandInServer.get();
        Hawk.delete("LS_KEY_LOCAL_SEARCH_KEYS");
    }

    @Test
    public void findsResourcesByKeywordAndTheFilterNarrowsThem() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hot keys are the recommended tags.
        Await.until(() -> findText(activity.findViewById(R.id.fl_hotSearchKey), "喜茶") != null);

        search(activity, "翻台率");
        FamiliarRecyclerView list = find(activity.findViewById(R.id.rv_list), FamiliarRecyclerView.class);
        // A content and a column mention it.
        Await.until(() -> itemCount(list) == 2);
        activity.findViewById(R.id.tv_filterColumnBtn).performClick();
        Await.until(() -> itemCount(list) == 1);
        // The column left opens its detail.
        Rows.click(activity.findViewById(R.id.rv_list), list.getHeaderViewsCount());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A column result must open the detail as SPECIAL_COLUMN.
        assertEquals(ResourceDetailActivity.SupportResourceTypeEnum.SPECIAL_COLUMN, detail.getSerializableExtra("intent_key_support_resource_type"));

        // The key is saved to Hawk as a one-element list.
        assertEquals(Collections.singletonList("翻台率"), Hawk.get("LS_KEY_LOCAL_SEARCH_KEYS"));
        // A new activity reads that history back and must show the key under fl_localSearchKey.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertNotNull(findText(again.findViewById(R.id.fl_localSearchKey), "翻台率"));
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyState() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        search(activity, "没有这个词");
        FamiliarRecyclerView list = find(activity.findViewById(R.id.rv_list), FamiliarRecyclerView.class);
        // The loading view fades out once the (empty) answer is in.
        Await.until(() -> {
            // Advancing the main looper 100 ms per check lets delayed work such as the loader's
            // fade-out run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE;
        });
        assertTrue(list.isShowEmptyView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void aSearchOfMoreThanAPageLoadsTheNextPageOnScroll() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The total is read from the repository with the same key and a page size of 10, so no
        // count is fixed in the test. It must exceed 10 so that a second page exists.
        int total = TagRepository.INSTANCE.searchContent(null, "的", 1, 10).blockingFirst().getTotal();
        assertTrue(total > 10);

        search(activity, "的");
        FamiliarRecyclerView list = find(activity.findViewById(R.id.rv_list), FamiliarRecyclerView.class);
        // The first page must show exactly 10 rows.
        Await.until(() -> itemCount(list) == 10);
        // scrollToEnd lays the list out 600 high and scrolls far past its end, which asks for the
        // next page.
        Rows.scrollToEnd(list);
        // Every row, total in all, must be present once the next pages arrive.
        Await.until(() -> itemCount(list) == total);
    }

    private static void search(SearchActivity activity, String key) {
        EditText keyText = activity.findViewById(R.id.et_key);
        keyText.setText(key);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener, as a
        // keyboard search would.
        keyText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int itemCount(FamiliarRecyclerView list) {
        // This is the same count as Rows.items: 0 with no adapter or while the empty view shows,
        // otherwise the item count minus headers and footers.
        if (list.getAdapter() == null || list.isShowEmptyView()) return 0;
        return list.getAdapter().getItemCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
