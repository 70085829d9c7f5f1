/*
 * Walks the SMS login through LoginActivity, LoginValidateCodeActivity and RegStep1Activity.
 * requestCode types a phone, taps get-code, waits for the started code screen and takes the last
 * six-digit code printed for that phone. enterCode submits a code. The tests cover four cases: a
 * new user with an invite code who registers and appears in MyFragment, a returning user logged in
 * without registering, a wrong code, and the 60-second resend countdown driven by a TestScheduler.
 * setUp logs out and copies System.out into a buffer, and tearDown restores the stream and
 * RxJava's scheduler handlers.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.ui.fragment.MyFragment;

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

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.User;
import unnamed.UserInfoHelper;
import unnamed.UserRepository;

/**
 * The SMS login: phone number, the code the server issued, registration of a new user, and My.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The real stream: every byte is written through to it, and tearDown restores it.
     */
    private final PrintStream out = System.out;
    /**
     * Collects all output of one test, so several codes for the same phone can appear in it.
     */
    private final ByteArrayOutputStream sms = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        StandInServer.get();
        // Each test starts logged out, so login state left by another test cannot skip screens.
        UserInfoHelper.INSTANCE.logout();
        // The server delivers the code on standard output, as the SMS would: read it from there too.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                // Each byte goes both to the console and to the buffer the tests search.
                out.write(b);
                sms.write(b);
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        RxJavaPlugins.reset();
    }

    private static Intent nextStarted(Class<?> screen) {
        Intent[] started = new Intent[1];
        // Polls, because the screen may start only after an asynchronous request; the one-element
        // array carries the intent out of the lambda.
        Await.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Asks for a code on the login screen: the code screen it opens and the code the SMS brought. */
    private LoginValidateCodeActivity requestCode(LoginActivity login, String phone, String[] code) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The button must be enabled once a phone is typed, or the click below would do nothing.
        assertTrue(login.findViewById(R.id.btn_getCode).isEnabled());
        login.findViewById(R.id.btn_getCode).performClick();
        Intent validate = nextStarted(LoginValidateCodeActivity.class);
        // The pattern expects exactly six digits after the phone.
        Matcher sent = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(new String(sms.toByteArray(), StandardCharsets.UTF_8));
        code[0] = null;
        // Keeps the last match, so a code issued earlier for the same phone is not reused, as in
        // the second login of aCompletedProfileLogsInAtOnce.
        while (sent.find()) {
            code[0] = sent.group(1);
        }
        assertTrue(code[0] != null);
        // Robolectric only records the start, so the code screen is built from the recorded
        // intent.
        return Robolectric.buildActivity(LoginValidateCodeActivity.class, validate).setup().get();
    }

    private static void enterCode(LoginValidateCodeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(code);
        assertTrue(activity.findViewById(R.id.btn_validateLogin).isEnabled());
        activity.findViewById(R.id.btn_validateLogin).performClick();
    }

    @Test
    public void aNewUserLogsInWithTheIssuedCodeRegistersAndMyShowsThem() {
        // The inviter logs in only to read their invite code and is logged out again before the
        // new user's flow.
        User inviter = StandInServer.logIn("13800100009");
        String inviteCode = UserRepository.INSTANCE.getUserBaseInfo().blockingFirst().getInviteCode();
        UserInfoHelper.INSTANCE.logout();
        // A plain FragmentActivity hosts MyFragment, so its view can be clicked and later checked
        // for the new user's details.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        MyFragment my = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // Tapping the user area while logged out must open LoginActivity.
        my.getView().findViewById(R.id.rl_userDetailContainer).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();

        String[] code = new String[1];
        ((EditText) login.findViewById(R.id.et_inviteNum)).setText(inviteCode);
        LoginValidateCodeActivity validate = requestCode(login, "13800100001", code);
        enterCode(validate, code[0]);
        RegStep1Activity reg = Robolectric.buildActivity(RegStep1Activity.class, nextStarted(RegStep1Activity.class)).setup().get();
        // A new user's accepted code closes both login screens but does not log in until
        // registration completes.
        assertTrue(login.isFinishing());
        assertTrue(validate.isFinishing());
        assertFalse(UserInfoHelper.INSTANCE.isLogin());

        // The default nickname uses the phone's last four digits: 13800100001 gives 用户0001.
        assertEquals("用户0001", ((TextView) reg.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) reg.findViewById(R.id.et_nickname)).setText("小林");
        reg.findViewById(R.id.btn_complete).performClick();
        // MyFragment showing the new nickname shows that registration finished and the fragment
        // refreshed.
        Await.until(() -> "小林".equals(((TextView) my.getView().findViewById(R.id.tv_name)).getText().toString()));

        assertTrue(reg.isFinishing());
        assertEquals("138****0001", ((TextView) my.getView().findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("0", ((TextView) my.getView().findViewById(R.id.tv_goldCoinNum)).getText().toString());
        Await.quiet();
        controller.pause().stop().destroy();

        // Switching back to the inviter checks that the new user's registration counted as one
        // invite.
        UserInfoHelper.INSTANCE.setLoginInfo(inviter.uid, inviter.token, inviter.phone);
        assertEquals(1, UserRepository.INSTANCE.getUserBaseInfo().blockingFirst().getInviteUserCount());
    }

    @Test
    public void aCompletedProfileLogsInAtOnce() {
        String[] code = new String[1];
        LoginValidateCodeActivity first = requestCode(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800100002", code);
        enterCode(first, code[0]);
        RegStep1Activity reg = Robolectric.buildActivity(RegStep1Activity.class, nextStarted(RegStep1Activity.class)).setup().get();
        // Completing without editing keeps the default nickname, which the second login then reads
        // back.
        reg.findViewById(R.id.btn_complete).performClick();
        Await.until(UserInfoHelper.INSTANCE::isLogin);
        UserInfoHelper.INSTANCE.logout();

        LoginValidateCodeActivity again = requestCode(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800100002", code);
        enterCode(again, code[0]);
        // For a user who has already registered, the code screen finishes itself and logs in
        // without opening RegStep1Activity.
        Await.until(again::isFinishing);

        assertTrue(UserInfoHelper.INSTANCE.isLogin());
        // The nickname saved unchanged in the first round.
        assertEquals("用户0002", UserInfoHelper.INSTANCE.getUserName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String[] code = new String[1];
        LoginValidateCodeActivity validate = requestCode(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800100003", code);

        // The submitted code always differs from the issued one: 000000, or 111111 when 000000 was
        // issued.
        enterCode(validate, code[0].equals("000000") ? "111111" : "000000");
        Await.until(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // A refused code keeps the code screen open and leaves the user logged out.
        assertFalse(validate.isFinishing());
        assertFalse(UserInfoHelper.INSTANCE.isLogin());
    }

    @Test
    public void theCountdownOffersANewCodeAfterSixtySeconds() {
        TestScheduler clock = new TestScheduler();
        // Routes RxJava's computation scheduler to the TestScheduler, so the countdown moves only
        // through advanceTimeBy; tearDown resets it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Starts the code screen directly with a phone and an empty invite code, without going
        // through LoginActivity.
        Intent intent = new Intent().putExtra("intent_key_phone", "13800100004").putExtra("intent_key_invite_num", "");
        LoginValidateCodeActivity activity = Robolectric.buildActivity(LoginValidateCodeActivity.class, intent).setup().get();
        TextView again = activity.findViewById(R.id.tv_reGetCodeBtn);

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // One second in, the label shows 59 seconds left while the button stays disabled.
        Await.until(() -> again.getText().toString().equals("（59）重新获取"));
        assertFalse(again.isEnabled());
        // 1 + 59 = 60 seconds ends the countdown and re-enables the button.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        Await.until(() -> again.getText().toString().equals("重新获取"));
        assertTrue(again.isEnabled());

        // Resending issues a new code and restarts the countdown, so after idling the button is
        // disabled again.
        again.performClick();
        Await.until(() -> "验证码已发送至您手机".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertFalse(again.isEnabled());
        // The captured output shows a code was printed for this phone.
        assertTrue(new String(sms.toByteArray(), StandardCharsets.UTF_8).contains("SMS to 13800100004: "));
    }
}
