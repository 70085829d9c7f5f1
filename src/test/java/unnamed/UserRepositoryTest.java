/*
 * Exercises UserRepository, and OssRepository for the avatar upload, against StandInServer with
 * real SMS-code logins. sendSmsCode captures standard output while a code is requested and reads
 * the code from the SMS line the server prints. logIn then stores the session in UserInfoHelper,
 * so later calls with a null token run as that user. The tests cover profile reads and saves,
 * invite lists, refused codes, and a session removed on the server that posts TokenExpiredEvent on
 * EventBus and logs the app out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.InviteUserInfo;
import com.bribemex.wcsc.base.bean.UserBaseInfo;
import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.base.bean.UserLoginInfo;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;

/**
 * The user's session and account through UserRepository (and the avatar upload through
 * OssRepository) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    private final UserRepository repository = UserRepository.INSTANCE;

    @Before
    public void setUp() {
        StandInServer.get();
        UserInfoHelper.INSTANCE.logout();
    }

    @Test
    public void logsInWithTheCodeTheSmsDelivered() {
        String phone = "13900000101";
        UserLoginInfo login = repository.login(phone, sendSmsCode(phone), null).blockingFirst();

        // As the login screen does: the profile is read with the new session before it is stored.
        UserInfo info = repository.getUserInfo(login.getToken()).blockingFirst();

        assertEquals(phone, info.getMobile());
        // A freshly registered user has not completed the profile yet.
        assertFalse(info.getInfoCompleted());
    }

    @Test
    public void theUploadedAvatarAndTheRegionAreSavedInTheProfile() throws IOException {
        logIn("13900000105");
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        // The upload answers the object key. That key is what gets saved as coverUrl and later
        // read back from the account.
        String key = OssRepository.INSTANCE.uploadFile(avatar.getPath(), "user_avatar/a1.jpg").blockingFirst();
        // A null token makes the call use the session that logIn stored, unlike the first test,
        // which passes its token explicitly.
        UserInfo info = repository.getUserInfo(null).blockingFirst();
        info.setCoverUrl(key);
        // Only region id 3202 is set. The saved profile reports two region tags for it, 广东 then
        // 深圳.
        info.setRegionTagId(3202);

        assertTrue(repository.saveUserInfo(info, null).blockingFirst());

        UserInfo saved = repository.getUserInfo(null).blockingFirst();
        assertTrue(saved.getInfoCompleted());
        assertEquals("广东", saved.getRegionTags().get(0).getName());
        assertEquals("深圳", saved.getRegionTags().get(1).getName());
        UserBaseInfo account = repository.getUserBaseInfo().blockingFirst();
        assertEquals("user_avatar/a1.jpg", account.getCoverUrl());
        // A new account starts with no gold coins and no VIP.
        assertEquals(0, account.getGoldCoin());
        assertFalse(account.getHasVip());
    }

    @Test
    public void whoLogsInFirstWithAnInviteCodeIsInTheInvitersList() {
        logIn("13900000106");
        String inviteCode = repository.getUserBaseInfo().blockingFirst().getInviteCode();
        // The invited phone's login is not stored in UserInfoHelper, so the invite list below is
        // still read as the inviter.
        repository.login("13900000107", sendSmsCode("13900000107"), inviteCode).blockingFirst();

        ListWithTotalWrap<InviteUserInfo> invited = repository.getInviteList(1, 10).blockingFirst();

        // Exactly one user logged in with the inviter's code, and it is the second phone.
        assertEquals(1, invited.getTotal());
        assertEquals("13900000107", invited.getPage().get(0).getMobile());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String phone = "13900000102";
        String code = sendSmsCode(phone);

        // Picks a code that surely differs from the delivered one: 000000, unless that is the
        // delivered code, in which case 111111.
        String refusal = refusalOf(repository.login(phone, code.equals("000000") ? "111111" : "000000", null));

        assertEquals("验证码错误，请重新输入", refusal);
    }

    @Test
    public void anExpiredSessionPostsTokenExpiredAndEndsTheSession() {
        UserLoginInfo login = logIn("13900000103");
        // Removing the token on the server only leaves the app holding a token the server no
        // longer knows, as when a session expires.
        StandInServer.get().sessions.remove(login.getToken());
        ExpiryListener listener = new ExpiryListener();
        // The finally block unregisters the listener even when the call throws, so it does not
        // stay on the default EventBus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // The message is not checked here, but refusalOf still fails the test if the call is
            // not refused.
            refusalOf(repository.getUserInfo(null));
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        // The expiry must post exactly one event and must also end the app's login.
        assertEquals(1, listener.events.size());
        assertFalse(UserInfoHelper.INSTANCE.isLogin());
    }

    @Test
    public void aSerialCodeIsRefused() {
        logIn("13900000104");

        String refusal = refusalOf(repository.verifySerialCode("WCSC-2024-0001"));

        // contains is used because only this phrase is required in the server's message.
        assertTrue(refusal, refusal.contains("序列号无效"));
    }

    /** Logs in with the code the SMS delivered and keeps the session, as the login screen does. */
    private UserLoginInfo logIn(String phone) {
        UserLoginInfo login = repository.login(phone, sendSmsCode(phone), null).blockingFirst();
        // Storing the login here is what lets later repository calls with a null token act as this
        // user.
        UserInfoHelper.INSTANCE.setLoginInfo(login.getUid(), login.getToken(), phone);
        return login;
    }

    /** Asks for a code and reads it from the SMS the server delivers on standard output. */
    private String sendSmsCode(String phone) {
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer. The finally block restores the real
        // System.out even if the request fails.
        System.setOut(new PrintStream(sms, true));
        try {
            assertTrue(repository.getSmsCode(phone).blockingFirst());
        } finally {
            System.setOut(out);
        }
        // The server prints "SMS to <phone>: <digits>". find() takes the first such line for this
        // phone, and group 1 holds the digits.
        Matcher code = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(new String(sms.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(code.find());
        return code.group(1);
    }

    private static String refusalOf(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (ApiResultFailException e) {
            return e.getMessage();
        }
        fail("not refused");
        return null;
    }

    public static class ExpiryListener {
        final List<TokenExpiredEvent> events = new ArrayList<>();

        @Subscribe
        public void onTokenExpired(TokenExpiredEvent event) {
            events.add(event);
        }
    }
}
