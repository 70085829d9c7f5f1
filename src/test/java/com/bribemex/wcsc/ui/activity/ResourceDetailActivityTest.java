/*
 * Robolectric tests of ResourceDetailActivity against StandInServer. start calls the companion
 * startWithIds from a plain Activity and builds the detail from the intent that call fires. open
 * also waits until the loading view is gone, so the detail has arrived. Tests log a user in first
 * when a session matters. They cover tabs, recommendations, a column's outline, collecting,
 * buying, sharing and the join dialog for restricted content. sharedTitle reads a private
 * ShareDialog field by reflection, and fetch requests a page directly with the session cookie to
 * see what the server returns.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.CoinTypeEnum;
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity.SupportResourceTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.User;
import unnamed.FragmentCommonStatePageAdapter;
import unnamed.H5UrlRouter;
import unnamed.LoadingDialog;
import unnamed.ShareDialog;
import unnamed.ShareInfo;
import unnamed.UserRepository;

@RunWith(RobolectricTestRunner.class)
public class ResourceDetailActivityTest {

    @Test
    public void aFreeContentOpensWithItsTabs() {
        ResourceDetailActivity activity = open(101, SupportResourceTypeEnum.CONTENT);

        assertEquals("喜茶的排队营销是怎么做起来的", textOf(activity, R.id.tv_title));
        // A content's pager has three pages, read back through tabTitles in adapter order.
        assertEquals(Arrays.asList("讲师", "简介", "推荐"), tabTitles(activity));
        // Content 101 is free, so the buy bar stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_payBottomView).getVisibility());
        Await.until(() -> showsText(activity.findViewById(R.id.vp_content), "陈浩"));
    }

    @Test
    public void theRecommendationsShowTheContentsTagsAndMorePicksOne() {
        ResourceDetailActivity activity = open(101, SupportResourceTypeEnum.CONTENT);
        ViewPager pages = activity.findViewById(R.id.vp_content);
        // Selecting page 2 makes the pager create the recommendation page before its view is read.
        pages.setCurrentItem(2);
        View recommend = ((FragmentCommonStatePageAdapter) pages.getAdapter()).getItem(2).getView();
        // The first child of cv_tagLayout holds one view per tag, and the wait below expects 4 of
        // them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) recommend.findViewById(R.id.cv_tagLayout)).getChildAt(0);
        // The loader fades out once the tags are in.
        Await.until(() -> {
            // Each check idles the main looper forward 100 ms, so that delayed work such as the
            // loader's fade-out gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tabs.getChildCount() == 4 && recommend.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE;
        });

        // fl_tagMore opens a dialog listing the tags. Clicking its entry at index 3 must move the
        // inner pager to page 3 and select tab 3, keeping the two in step.
        recommend.findViewById(R.id.fl_tagMore).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.fl_tagContainer)).getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) recommend.findViewById(R.id.vp_content)).getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void aColumnOpensWithItsOutline() {
        ResourceDetailActivity activity = open(203, SupportResourceTypeEnum.SPECIAL_COLUMN);

        assertEquals(Arrays.asList("讲师", "亮点", "课程大纲"), tabTitles(activity));
        // The count text is checked exactly, including the space before the unit.
        assertEquals("2 讲", textOf(activity, R.id.tv_columnCount));
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(2);
        // The outline list exists only after page 2 is created, and it fills later. The && order
        // checks the view, then its adapter, then 3 items, so getAdapter is never called on a null
        // list.
        Await.until(() -> outline(activity) != null && outline(activity).getAdapter() != null
                && outline(activity).getAdapter().getItemCount() == 3);
        RecyclerView outline = outline(activity);
        // A view holder exists only after layout, so the holder at position 1 is awaited before it
        // is clicked.
        Await.until(() -> outline.findViewHolderForAdapterPosition(1) != null);
        assertTrue(showsText(outline, "公开课"));

        // A lesson opens its own detail, as a content of this column.
        outline.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The lesson must carry its own id, 101, and the column id, 203. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(101, next.getIntExtra("intent_key_id", -1));
        assertEquals(203, next.getIntExtra("intent_key_special_column_id", -1));
    }

    @Test
    public void collectThenUncollect() {
        StandInServer.logIn("13600008001");
        ResourceDetailActivity activity = open(102, SupportResourceTypeEnum.CONTENT);
        // In the right button container, index 0 is the collect button and index 1 is the share
        // button.
        View collectButton = ((ViewGroup) activity.findViewById(R.id.ll_rightBtnContainer)).getChildAt(0);

        collectButton.performClick();
        // iconOf reads the resource the button's image drawable was created from. The
        // already-collected icon marks success.
        Await.until(() -> iconOf(collectButton) == R.drawable.ic_title_bar_collection_already);
        // The server's list for this user, read through UserRepository, must agree with the icon:
        // a total of 1 after collecting and 0 after uncollecting.
        assertEquals(1, UserRepository.INSTANCE.getCollectionList(null, 1, 10).blockingFirst().getTotal());

        collectButton.performClick();
        Await.until(() -> iconOf(collectButton) != R.drawable.ic_title_bar_collection_already);
        assertEquals(0, UserRepository.INSTANCE.getCollectionList(null, 1, 10).blockingFirst().getTotal());
    }

    @Test
    public void aContentThatNeedsBuyingShowsTheBuyBarAndStaysLocked() throws IOException {
        StandInServer.logIn("13600008002");
        ResourceDetailActivity activity = open(103, SupportResourceTypeEnum.CONTENT);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_payBottomView).getVisibility());
        // The price text joins both prices: 6 gold and 60 silver.
        Await.until(() -> "6金币 / 60银币".equals(textOf(activity, R.id.tv_price)));
        activity.findViewById(R.id.tv_goldBuyBtn).performClick();
        Intent settlement = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        // The gold button must pass the gold price, 6, together with CoinTypeEnum.GOLD_COIN to
        // SettlementActivity.
        assertEquals(6, settlement.getIntExtra("intent_key_coin", 0));
        assertEquals(CoinTypeEnum.GOLD_COIN, settlement.getSerializableExtra("intent_key_coin_type"));

        // The body page goes out with this user's session, and the server keeps it locked.
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(1);
        String url = H5UrlRouter.buildContentDetailUrl(103, false);
        // Page 1 loads into a WebView only after the page is created, so the wait needs both the
        // view and a matching last loaded URL.
        Await.until(() -> webView(activity) != null && url.equals(shadowOf(webView(activity)).getLastLoadedUrl()));
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie must carry the token the server issued at logIn. The message argument prints
        // the cookie if the check fails.
        assertTrue(cookie, cookie.contains("CPOCARSESSIONID=test-token-13600008002"));
        // fetch sends the same cookie, so finding the lock text shows that the server itself
        // withholds the body from this unpaid user.
        assertTrue(fetch(url, cookie).contains("购买后可查看全部内容"));
    }

    @Test
    public void buyingTheContentReloadsItWithoutTheBuyBar() {
        User user = StandInServer.logIn("13600008004");
        // The credit of 6 gold coins is exactly the gold price of content 103, so settlement can
        // pay it.
        StandInServer.get().pay.addGoldCoinsForTest(user.uid, 6);
        ResourceDetailActivity activity = open(103, SupportResourceTypeEnum.CONTENT);
        Await.until(() -> activity.findViewById(R.id.tv_goldBuyBtn).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_goldBuyBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The settlement screen is built from the intent the detail fired, so it gets the same
        // coin amount and type.
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        Await.until(() -> settlement.findViewById(R.id.btn_pay).isEnabled());
        settlement.findViewById(R.id.btn_pay).performClick();

        // The detail reloads for this purchase and comes back unlocked.
        Await.until(() -> activity.findViewById(R.id.cv_payBottomView).getVisibility() == View.GONE
                && activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE);
        // The purchase must be recorded on the server for this uid, type CONTENT and id 103.
        assertTrue(StandInServer.get().pay.hasBought(user.uid, "CONTENT", 103));
    }

    @Test
    public void aNoGroupAnswerShowsTheDialogAndTheJoinRequestReachesTheServer() {
        StandInServer.logIn("13600008003");
        // start is used instead of open, so there is no wait for the loading view. The test waits
        // for the dialog instead.
        ResourceDetailActivity activity = start(107, SupportResourceTypeEnum.CONTENT);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.findViewById(R.id.tv_content)).contains("专属内容"));

        // 我感兴趣
        dialog.findViewById(R.id.btn_negative).performClick();
        // After the join request succeeds, the detail finishes itself, and the toast confirms that
        // the request was received.
        Await.until(activity::isFinishing);
        assertEquals("此为专属内容，内容定制方已收到您的需求，请耐心等待。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithoutWechatShowsTheNotice() {
        ResourceDetailActivity activity = open(101, SupportResourceTypeEnum.CONTENT);

        ((ViewGroup) activity.findViewById(R.id.ll_rightBtnContainer)).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        dialog.findViewById(R.id.tv_shareToWechatBtn).performClick();
        // No WeChat app is installed in the Robolectric package manager, so sharing to WeChat
        // shows the install prompt.
        assertEquals("请先安装微信APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedJoinRequestClosesTheWaitAndSaysWhy() {
        User user = StandInServer.logIn("13600008005");
        ResourceDetailActivity activity = start(107, SupportResourceTypeEnum.CONTENT);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The session ends on the server before the join request goes out.
        StandInServer.get().sessions.remove(user.token);

        dialog.findViewById(R.id.btn_negative).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The click must show a LoadingDialog at once, before any answer comes back.
        assertTrue(wait instanceof LoadingDialog && wait.isShowing());
        // Once the server rejects the removed session, the expired-login toast shows. The wait
        // dialog must then be closed, and the activity must stay open, unlike the successful join.
        Await.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wait.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharingAgainSharesTheSameTitle() throws ReflectiveOperationException {
        ResourceDetailActivity activity = open(101, SupportResourceTypeEnum.CONTENT);
        View share = ((ViewGroup) activity.findViewById(R.id.ll_rightBtnContainer)).getChildAt(1);
        // The expected share title is the content title, then " - ", then the app name.
        String title = "喜茶的排队营销是怎么做起来的 - " + activity.getString(R.string.app_name);

        share.performClick();
        assertEquals(title, sharedTitle(ShadowDialog.getLatestDialog()));
        // A second share must give the same title as the first, with nothing appended again.
        share.performClick();
        assertEquals(title, sharedTitle(ShadowDialog.getLatestDialog()));
    }

    /** Starts the detail page as its callers do, and waits for the detail. */
    private static ResourceDetailActivity open(int id, SupportResourceTypeEnum type) {
        ResourceDetailActivity activity = start(id, type);
        Await.until(() -> activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE);
        return activity;
    }

    private static ResourceDetailActivity start(int id, SupportResourceTypeEnum type) {
        StandInServer.get();
        // A plain Activity acts as the caller. startWithIds then writes the extras, so the test
        // gets the intent real callers send.
        Activity caller = Robolectric.setupActivity(Activity.class);
        ResourceDetailActivity.Companion.startWithIds(caller, id, type, null, null, null);
        // The intent startWithIds fired is captured here and then used to build the detail
        // activity.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
    }

    private static List<String> tabTitles(ResourceDetailActivity activity) {
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.vp_content)).getAdapter();
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a null page title into the string "null", so the comparison fails
        // rather than throwing.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return titles;
    }

    private static RecyclerView outline(Activity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.cv_webView);
    }

    private static int iconOf(View button) {
        // Reads the drawable of the button's first child, which must be an ImageView, and returns
        // the resource id Robolectric recorded for it.
        return shadowOf(((ImageView) ((ViewGroup) button).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static String textOf(Activity activity, int id) {
        return textOf(activity.findViewById(id));
    }

    private static String textOf(View view) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static boolean showsText(View view, String text) {
        // Needs an exact text match, unlike Rows.showsText, which accepts text contained in a
        // longer string.
        return Rows.findText(view, text) != null;
    }

    /** What the share dialog will share: it keeps the info to itself. */
    private static String sharedTitle(Dialog dialog) throws ReflectiveOperationException {
        // shareInfo is private, so it is read by reflection. Renaming that field makes this throw
        // NoSuchFieldException.
        Field info = ShareDialog.class.getDeclaredField("shareInfo");
        info.setAccessible(true);
        return ((ShareInfo) info.get(dialog)).getTitle();
    }

    private static String fetch(String url, String cookie) throws IOException {
        // Braces are not legal in a URI, so they are percent-encoded as %7B and %7D before the
        // request is made.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("{", "%7B").replace("}", "%7D")).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        // try-with-resources closes the stream. An HTTP error status makes getInputStream throw
        // IOException, which fails the calling test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
