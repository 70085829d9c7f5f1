/*
 * Drives UserDetailActivity against StandInServer. Each test logs in and opens the profile,
 * waiting for the loading view to go. It then edits a field through the dialog the screen shows
 * and reads the stored profile back through UserRepository. The test instance collects
 * UpdateUserInfoEvent on the default EventBus, so a nickname or avatar save can be awaited by the
 * event count. pickOnWheel plays a real tap on the OptionsSelectorDialog's wheel, because
 * selecting a row needs a laid-out view and touch events.
 */
package com.bribemex.wcsc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.bean.UserInfo;
import com.contrarywind.view.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.User;
import unnamed.ItemListDialog;
import unnamed.MultiSelectorDialog;
import unnamed.OptionsSelectorDialog;
import unnamed.UpdateUserInfoEvent;
import unnamed.UserRepository;

/**
 * The profile screen against the stand-in server: loading, and the edits that are saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /**
     * Starts empty in each test and gains one entry per save that posts the event.
     */
    private final List<UpdateUserInfoEvent> updates = new ArrayList<>();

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
    public void onUpdateUserInfo(UpdateUserInfoEvent event) {
        updates.add(event);
    }

    private static UserDetailActivity open() {
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // The loading view going means the profile has arrived.
        Await.until(() -> activity.findViewById(R.id.cv_loadingView).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(UserDetailActivity activity, int id) {
        // Trimmed so that whitespace around the label text does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static UserInfo saved() {
        // Reads the profile back through the app's repository, blocking on the first value
        // emitted.
        return UserRepository.INSTANCE.getUserInfo(null).blockingFirst();
    }

    /** Picks row index of the shown wheel as a tap on it does, and confirms. */
    private static void pickOnWheel(int index) {
        // Works only when the latest dialog is the wheel picker opened by the preceding row tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptionsSelectorDialog);
        WheelView wheel = dialog.findViewById(R.id.cv_wheelView);
        // Measured and laid out by hand at 1080 px wide, so getHeight is non-zero for the touch
        // position below.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        // The centre row is at half the height and each row is taken as one seventh of it. For a
        // 700 px wheel and index 2, y = 350 + 2 × 700 / 7 = 550.
        float y = wheel.getHeight() / 2f + index * wheel.getHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        // x 540 is the horizontal centre, and down and up only 50 ms apart make a tap rather than
        // a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, y, 0));
        // Advances the main looper a second so the wheel's scroll to the tapped row completes
        // before confirm reads the selection.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_confirmBtn).performClick();
    }

    @Test
    public void profileLoadsAndNicknameGenderAndRegionEditsReachTheServer() {
        StandInServer.logIn("13800100021");
        UserDetailActivity activity = open();
        // The phone shown is the login number.
        assertEquals("13800100021", text(activity, R.id.tv_phone));
        assertEquals("用户0021", text(activity, R.id.tv_nickname));

        activity.findViewById(R.id.rl_nicknameContainer).performClick();
        // The nickname dialog's custom view is the EditText reached through the shadow.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("阿青");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The nickname save posts the update event once the server has stored it.
        Await.until(() -> updates.size() == 1);
        assertEquals("阿青", saved().getNickName());

        activity.findViewById(R.id.rl_genderContainer).performClick();
        pickOnWheel(1);
        // The label changes on confirm, before the save completes.
        assertEquals("女", text(activity, R.id.tv_gender));
        // Only the stored value changes asynchronously; comparing from Integer.valueOf also
        // tolerates a null gender before the save.
        Await.until(() -> Integer.valueOf(82).equals(saved().getGender()));

        activity.findViewById(R.id.rl_locationContainer).performClick();
        MultiSelectorDialog region = (MultiSelectorDialog) ShadowDialog.getLatestDialog();
        View sheet = region.getWindow().getDecorView();
        // Two taps at row 1: the first chooses in the upper level, the second in the list shown
        // after it, which gives the two names checked below.
        Rows.click(sheet, 1);
        Rows.click(sheet, 1);
        region.findViewById(R.id.tv_confirmBtn).performClick();
        assertEquals("广东 深圳", text(activity, R.id.tv_location));
        // The region is stored as a tag id, awaited because it is saved after the label has
        // changed.
        Await.until(() -> Integer.valueOf(3202).equals(saved().getRegionTagId()));

        // A fresh activity reads all three values back from the server.
        UserDetailActivity again = open();
        assertEquals("阿青", text(again, R.id.tv_nickname));
        assertEquals("女", text(again, R.id.tv_gender));
        assertEquals("广东 深圳", text(again, R.id.tv_location));
    }

    @Test
    public void aFailedSaveRollsTheEditBack() {
        User user = StandInServer.logIn("13800100022");
        UserDetailActivity activity = open();
        // The original age label, which the failed save must restore.
        String before = text(activity, R.id.tv_age);
        // Removing the token from the server's sessions makes the next save fail while the app
        // still holds its login.
        StandInServer.get().sessions.remove(user.token);

        activity.findViewById(R.id.rl_ageContainer).performClick();
        pickOnWheel(2);
        // The label shows the picked value at once, before the save is answered.
        assertEquals("35-44岁", text(activity, R.id.tv_age));

        // After the failure the label returns to the earlier value and a message is toasted.
        Await.until(() -> before.equals(text(activity, R.id.tv_age)));
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndSavedAsTheAvatar() throws Exception {
        StandInServer.logIn("13800100023");
        // Both permissions are granted so the avatar flow can go on without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        UserDetailActivity activity = open();

        activity.findViewById(R.id.rl_userAvatarContainer).performClick();
        // Item 1 of the list dialog is the album choice, as the ACTION_PICK check below confirms.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ItemListDialog);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_itemContainer)).getChildAt(1).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Answers the pick with a media URI, as a gallery app would.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in the output extra, and the test writes bytes
        // there itself in place of a crop result.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        // A null data intent is enough, because the activity reads the file it named.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        Await.until(() -> updates.size() == 1);
        // The uploaded file's key, under user_avatar/, is stored as the cover URL.
        assertTrue(saved().getCoverUrl().startsWith("user_avatar/"));
    }
}
