/*
 * Drives a LoadingView inside a Robolectric activity through each of its states. It starts as
 * loading, shows an error with a given message and then the default one, and goes back to loading
 * when the error container is clicked. It then hides with a fade and, later, without one.
 * Visibility is read from the loading and error containers found by id. Reload-listener calls are
 * counted in a one-element array, and the main looper is advanced so the fade can finish before
 * the result is checked.
 */
package com.bribemex.wcsc.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void loadsFailsRetriesAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity);
        activity.setContentView(view);
        View loading = view.findViewById(R.id.ll_loadingContainer);
        View error = view.findViewById(R.id.ll_errorContainer);
        TextView errorText = view.findViewById(R.id.tv_errorText);
        // A one-element array lets the lambda increment the count, because locals captured by a
        // lambda must be effectively final.
        int[] reloads = {0};
        // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        view.setOnClickReloadListener(() -> {
            reloads[0]++;
            return Unit.INSTANCE;
        });

        // a page starts covered, loading
        assertTrue(view.isVisible());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        view.showError("内容已下架");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("内容已下架", errorText.getText().toString());
        // Without an argument, showError falls back to the default retry text checked on the next
        // line.
        view.showError();
        assertEquals("加载失败，点击重试", errorText.getText().toString());

        // retry: back to loading, and the page loads again
        error.performClick();
        assertEquals(1, reloads[0]);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // content: fades out, then leaves the page uncovered
        view.hideLoading(true);
        // One second of main-looper time lets the fade run to its end; checking before this would
        // still see the view visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isVisible());
        // After the fade, alpha must be back at 1, or a later showLoading would show a transparent
        // view.
        assertEquals(1f, view.getAlpha(), 0f);

        // With false, the change is asserted at once without idling the looper, so it must take
        // effect immediately.
        view.showLoading(false);
        assertTrue(view.isVisible());
        view.hideLoading(false);
        assertEquals(View.GONE, view.getVisibility());
    }
}
