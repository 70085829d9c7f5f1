/*
 * Signs up twelve users with the logged-in user's invite code. It then checks MyInviteActivity
 * shows the code and a count of 12 and copies the code on a long press. It also checks the count
 * area opens InviteListActivity, which lists ten rows at first and the last two after scrolling to
 * the end. signUp reads each sign-up code from what is printed to standard output, by pointing
 * System.out at a buffer while the code request runs.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UserRepository;

/**
 * My invites: the invite code and count, and the paged list of the users who signed up with it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteListActivityTest {

    /** A new user signs up with the invite code, with the code the SMS brought. */
    private static void signUp(String phone, String inviteCode) {
        // Keeps the real stream so the finally block can restore it even when the request throws.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into the buffer before it is searched.
        System.setOut(new PrintStream(sms, true));
        try {
            UserRepository.INSTANCE.getSmsCode(phone).blockingFirst();
        } finally {
            System.setOut(out);
        }
        // Only the line for this phone matches, and group(1) holds its digits; the test fails if
        // no such line was printed.
        Matcher code = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(new String(sms.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(code.find());
        UserRepository.INSTANCE.login(phone, code.group(1), inviteCode).blockingFirst();
    }

    @Test
    public void myInvitesShowTheCodeAndTheInvitedUsersPageByPage() {
        StandInServer.get();
        StandInServer.logIn("13800100051");
        String inviteCode = UserRepository.INSTANCE.getUserBaseInfo().blockingFirst().getInviteCode();
        for (int i = 1; i <= 12; i++) {
            // %02d pads the counter, so i = 1 gives 13800520001 and i = 12 gives 13800520012.
            signUp(String.format("138005200%02d", i), inviteCode);
        }

        MyInviteActivity invites = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        // The count reaching 12 shows the invite info has loaded, so the code can be checked next.
        Await.until(() -> ((TextView) invites.findViewById(R.id.tv_inviteNum)).getText().toString().equals("12"));
        TextView code = invites.findViewById(R.id.tv_inviteCode);
        assertEquals(inviteCode, code.getText().toString());
        code.performLongClick();
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) invites.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        invites.findViewById(R.id.fl_inviteNumContainer).performClick();
        Intent started = shadowOf(invites).getNextStartedActivity();
        assertEquals(InviteListActivity.class.getName(), started.getComponent().getClassName());

        InviteListActivity list = Robolectric.buildActivity(InviteListActivity.class, started).setup().get();
        View root = list.findViewById(R.id.rv_list);
        Await.until(() -> Rows.shownList(root) != null);
        RecyclerView rows = Rows.shownList(root);
        // The first page holds ten of the twelve invited users.
        assertEquals(10, rows.getAdapter().getItemCount());
        // The last user to sign up, ending 0012, is on the first page, with the phone shown
        // masked.
        assertTrue(Rows.showsText(rows, "138****0012"));

        // A fixed 1080 by 300 measure and layout gives the RecyclerView a viewport; without it no
        // rows are laid out and scrolling has no effect.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 300);
        // Scrolling far past the end reaches the last row, which must make the list fetch the
        // remaining two users.
        rows.scrollBy(0, 100_000);
        Await.until(() -> rows.getAdapter().getItemCount() == 12);
        // Scrolling to position 11 and laying out again binds the twelfth row, the first user to
        // sign up, so its text can be found.
        rows.scrollToPosition(11);
        rows.layout(0, 0, 1080, 300);
        assertTrue(Rows.showsText(rows, "138****0001"));
    }
}
