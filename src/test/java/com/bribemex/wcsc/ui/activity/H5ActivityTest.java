/*
 * Calls H5UrlRouter.openBuyNoticePage from a plain caller activity and starts H5Activity with the
 * intent it records. It checks the WebView loaded the BUY_NOTICE rule-detail page under the H5
 * base URL. It then feeds a title through the WebView's chrome client and checks the title bar
 * displays it.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bribemex.wcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.H5UrlRouter;
import unnamed.HttpBaseUrlConfig;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void opensTheBuyNoticePageAndShowsItsTitle() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        H5UrlRouter.openBuyNoticePage(caller);
        // Robolectric only records started intents, so H5Activity is built from the recorded one.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.cv_webView);
        // The JSON parameter's quotes are percent-encoded as %22, and the loaded URL must match
        // that encoding exactly.
        assertEquals(HttpBaseUrlConfig.Companion.getH5BaseUrl() + "ruleDetail?params={%22ruleType%22:%22BUY_NOTICE%22}",
                shadowOf(webView).getLastLoadedUrl());
        // No title was given, so the title bar shows the page's own once the page reports it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "购买须知");
        assertTrue(showsText(activity.findViewById(R.id.cv_titleBarView), "购买须知"));
    }

    private static boolean showsText(View view, String text) {
        // Rows.findText returns null when no view under the given one shows the text.
        return Rows.findText(view, text) != null;
    }
}
