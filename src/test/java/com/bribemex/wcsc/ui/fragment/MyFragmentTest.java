/*
 * Hosts MyFragment in a bare FragmentActivity through open, which commits it at once and keeps its
 * view in the view field. detach and attach let a test drop and rebuild that view while the same
 * fragment instance stays. text and opens always read the current view field, so after attach they
 * see the new view. setUp registers the test on the EventBus, where the throwable of any
 * SubscriberExceptionEvent collects in failures, so a subscriber that throws, the fragment
 * included, shows up as an entry.
 */
package com.bribemex.wcsc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.base.menum.ADTypeEnum;
import com.bribemex.wcsc.http.response.ADBannerRes;
import com.bribemex.wcsc.ui.activity.GroupTeamActivity;
import com.bribemex.wcsc.ui.activity.LearnListActivity;
import com.bribemex.wcsc.ui.activity.LoginActivity;
import com.bribemex.wcsc.ui.activity.MyInviteActivity;
import com.bribemex.wcsc.ui.activity.SettingsActivity;
import com.bribemex.wcsc.ui.activity.UserAccountActivity;
import com.bribemex.wcsc.ui.activity.UserDetailActivity;
import com.bribemex.wcsc.ui.activity.VerifySerialCodeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdBannerRepository;
import unnamed.ImageLoader;
import unnamed.LoginEvent;
import unnamed.LogoutEvent;
import unnamed.OssRepository;
import unnamed.UpdateUserInfoEvent;
import unnamed.UserInfoHelper;
import unnamed.UserRepository;

/**
 * The My tab: its header from the stand-in server, and the screens its menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private MyFragment my;
    private View view;
    /**
     * Throwables of subscribers that threw while handling an event; one test expects this list to
     * stay empty.
     */
    private final List<Throwable> failures = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Await.quiet();
        controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        my = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        view = my.getView();
    }

    /** The view goes while the fragment lives on, as on a back-stack return. */
    private void detach() {
        host.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
    }

    private void attach() {
        host.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        // Attaching builds a new view, so the field must be refreshed or text would read the old
        // one.
        view = my.getView();
    }

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the entry and returns the name of the screen it started. */
    private String opens(int id) {
        view.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // from this click.
        Intent started = shadowOf(host).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void loggedInTheHeaderShowsTheUserAndEveryEntryOpensItsScreen() {
        StandInServer.logIn("13800100031");
        // The cached name is set before open, yet the header waits for 用户0031, so the profile from
        // the server replaces it.
        UserInfoHelper.INSTANCE.setUserName("旧名字");
        open();
        // The masked phone is there with no wait, while the name arrives later.
        assertEquals("138****0031", text(R.id.tv_phone));
        Await.until(() -> text(R.id.tv_name).equals("用户0031"));
        assertEquals("0", text(R.id.tv_goldCoinNum));
        assertEquals("0", text(R.id.tv_silverCoinNum));
        // A new user has no coins and no VIP badge.
        assertEquals(View.GONE, view.findViewById(R.id.tv_vip).getVisibility());

        assertEquals(UserDetailActivity.class.getName(), opens(R.id.rl_userDetailContainer));
        assertEquals(SettingsActivity.class.getName(), opens(R.id.tv_settingsBtn));
        assertEquals(LearnListActivity.class.getName(), opens(R.id.tv_learnBtn));
        assertEquals(VerifySerialCodeActivity.class.getName(), opens(R.id.tv_verifySerialCodeBtn));
        assertEquals(UserAccountActivity.class.getName(), opens(R.id.ll_coinInfoContainer));
        assertEquals(GroupTeamActivity.class.getName(), opens(R.id.tv_payGroupBtn));
        assertEquals(MyInviteActivity.class.getName(), opens(R.id.tv_myInvite));
    }

    @Test
    public void loggedOutEveryEntryButSettingsOpensLogin() {
        open();
        assertEquals("登录/注册", text(R.id.tv_name));
        assertEquals("登录获取更多精彩内容", text(R.id.tv_phone));

        for (int id : new int[]{R.id.rl_userDetailContainer, R.id.tv_learnBtn, R.id.tv_verifySerialCodeBtn,
                R.id.ll_coinInfoContainer, R.id.tv_payGroupBtn, R.id.tv_myInvite}) {
            assertEquals(LoginActivity.class.getName(), opens(id));
        }
        // Settings is checked last, as the one entry that opens without login.
        assertEquals(SettingsActivity.class.getName(), opens(R.id.tv_settingsBtn));
    }

    @Test
    public void anUpdatedProfileRefreshesTheHeader() {
        StandInServer.logIn("13800100032");
        open();
        Await.until(() -> text(R.id.tv_name).equals("用户0032"));

        UserInfo info = UserRepository.INSTANCE.getUserInfo(null).blockingFirst();
        info.setNickName("新名字");
        UserRepository.INSTANCE.saveUserInfo(info, null).blockingFirst();
        // The save alone does not refresh the header; the UpdateUserInfoEvent with the user's uid
        // is what makes it reload.
        EventBus.getDefault().post(new UpdateUserInfoEvent(UserInfoHelper.INSTANCE.getUid()));

        Await.until(() -> text(R.id.tv_name).equals("新名字"));
    }

    @Test
    public void anUploadedAvatarIsWhatTheHeaderShows() throws Exception {
        StandInServer.logIn("13800100033");
        ADBannerRes oss = AdBannerRepository.INSTANCE.adBannerList(ADTypeEnum.HOME_BANNER).blockingFirst();
        // The bucket and endpoint come back on the banner-list response, and ImageLoader needs
        // them to turn the stored avatar into a loadable address.
        ImageLoader.INSTANCE.setOssInfo(oss.getBucketName(), oss.getEndPoint());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            // Writes a 40 by 40 solid red PNG into the cache directory for upload.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfo info = UserRepository.INSTANCE.getUserInfo(null).blockingFirst();
        // The value uploadFile returns becomes the cover URL that the profile saves.
        info.setCoverUrl(OssRepository.INSTANCE.uploadFile(picture.getPath(), "user_avatar/red.jpg").blockingFirst());
        UserRepository.INSTANCE.saveUserInfo(info, null).blockingFirst();

        open();
        // Glide fades the picture in over the placeholder.
        Await.until(() -> {
            // Each poll advances the main looper 100 ms, so the fade can finish between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The centre pixel reads red only once the uploaded picture has replaced the
            // placeholder.
            return centreColour(((ImageView) view.findViewById(R.id.iv_avatar)).getDrawable()) == Color.RED;
        });
    }

    @Test
    public void aNewViewFollowsLoginAndLogoutAgain() {
        open();
        detach();
        // Detaching and reattaching means the events below reach the second view, not the first.
        attach();

        StandInServer.logIn("13800100034");
        EventBus.getDefault().post(new LoginEvent(UserInfoHelper.INSTANCE.getUid()));
        // No wait is used, so the header must update while the LoginEvent is posted.
        assertEquals("138****0034", text(R.id.tv_phone));
        UserInfoHelper.INSTANCE.logout();
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("登录/注册", text(R.id.tv_name));
    }

    @Test
    public void aLoginWhileTheViewIsGoneShowsInTheNextView() {
        open();
        detach();
        StandInServer.logIn("13800100035");
        EventBus.getDefault().post(new LoginEvent(UserInfoHelper.INSTANCE.getUid()));
        // An empty list shows that handling LoginEvent with no view made no subscriber throw.
        assertEquals(new ArrayList<Throwable>(), failures);

        attach();
        // The new view picks up the login that happened while the fragment had no view.
        assertEquals("138****0035", text(R.id.tv_phone));
    }

    @Test
    public void aProfileThatArrivesAfterTheViewIsGoneIsDropped() {
        StandInServer.logIn("13800100036");
        open();
        detach();
        // Lets the profile load finish after the view has gone; no toast follows, so nothing was
        // reported for it.
        Await.quiet();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static int centreColour(Drawable drawable) {
        Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(drawn));
        // Draws the drawable into a 20 by 20 bitmap and reads the pixel at its centre, (10, 10).
        return drawn.getPixel(10, 10);
    }
}
