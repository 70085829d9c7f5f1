/*
 * Checks CalendarFragment's WebView against StandInServer. setUp hosts the fragment in a bare
 * FragmentActivity and keeps its view and WebView. The tests act as the WebView would, calling the
 * shadow's WebViewClient and WebChromeClient directly. Links are passed to
 * shouldOverrideUrlLoading and the started intent is checked: content and column detail links open
 * ResourceDetailActivity, and other links open H5Activity. pageLoaded reports 100 percent progress
 * and runs the main looper so the loading view can fade.
 */
package com.bribemex.wcsc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.ui.activity.H5Activity;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity.SupportResourceTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.H5UrlRouter;

/**
 * The knowledge calendar tab: the stand-in server's calendar page in the WebView, its links routed
 * to the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    private FragmentActivity activity;
    private View calendar;
    private WebView webView;

    @Before
    public void setUp() {
        StandInServer.get();
        // setup brings the activity to resumed, so the fragment can be committed immediately.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarFragment fragment = CalendarFragment.Companion.newInstance();
        // commitNow makes getView and the WebView available before setUp returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        calendar = fragment.getView();
        webView = calendar.findViewById(R.id.cv_webView);
    }

    @Test
    public void loadsTheCalendarPageAndShowsItWhenLoaded() {
        // The calendar URL is loaded at once, and the loading view shows until progress completes.
        assertEquals(H5UrlRouter.buildKnowledgeCalendarUrl(), shadowOf(webView).getLastLoadedUrl());
        assertTrue(calendar.findViewById(R.id.cv_loadingView).isShown());

        pageLoaded();
        assertFalse(calendar.findViewById(R.id.cv_loadingView).isShown());
    }

    @Test
    public void aContentLinkOpensTheDetailScreen() throws IOException {
        // The first entry of the server's calendar page: the newest content.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(H5UrlRouter.buildKnowledgeCalendarUrl()));
        // fetch reads the page over plain HTTP, outside the WebView; find fails the test if the
        // page holds no link at all.
        assertTrue(link.find());

        // true means the fragment handled the link itself instead of letting the WebView load it.
        assertTrue(client().shouldOverrideUrlLoading(webView, link.group(1)));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // -1 as the default makes a missing id fail the check.
        assertEquals(112, detail.getIntExtra("intent_key_id", -1));
        assertEquals(SupportResourceTypeEnum.CONTENT, detail.getSerializableExtra("intent_key_support_resource_type"));
    }

    @Test
    public void aColumnLinkOpensTheDetailAndOtherLinksTheH5Page() {
        // The URL is built with the app's own router, so the test follows any change in its
        // format.
        client().shouldOverrideUrlLoading(webView, H5UrlRouter.buildSpecialColumnDetailUrl(201));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(201, detail.getIntExtra("intent_key_id", -1));
        assertEquals(SupportResourceTypeEnum.SPECIAL_COLUMN, detail.getSerializableExtra("intent_key_support_resource_type"));

        String other = H5UrlRouter.buildSpecialColumnIntroUrl(201);
        // The intro URL is not a detail link, so it goes to H5Activity with the URL passed
        // unchanged.
        client().shouldOverrideUrlLoading(webView, other);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(other, page.getStringExtra("intent_key_url"));
    }

    @Test
    public void aFailedPageShowsTheErrorAndReloads() {
        // Only the request's main-frame flag is relied on; the error object is passed as null.
        client().onReceivedError(webView, mainFrameRequest(), null);
        // Progress still reaches 100 after an error, and the error view is then shown in place of
        // the page.
        pageLoaded();
        View error = calendar.findViewById(R.id.ll_errorContainer);
        assertTrue(error.isShown());

        // Counted before the tap, so the check holds whatever number of reloads setUp already
        // caused.
        int loads = shadowOf(webView).getReloadInvocations();
        error.performClick();
        assertEquals(loads + 1, shadowOf(webView).getReloadInvocations());
        pageLoaded();
        // A good load after the reload hides the loading view again.
        assertFalse(calendar.findViewById(R.id.cv_loadingView).isShown());
    }

    /** The page reports it is loaded; the loading view fades out. */
    private void pageLoaded() {
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // Runs the main looper ahead one second so the fade and its end callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private static WebResourceRequest mainFrameRequest() {
        // A fixed GET request for the calendar URL with isForMainFrame true; the other answers
        // only fill out the interface.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(H5UrlRouter.buildKnowledgeCalendarUrl()); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String fetch(String url) throws IOException {
        // Try-with-resources closes the stream, and the body is read in full and decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
