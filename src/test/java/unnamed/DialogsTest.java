/*
 * Robolectric tests of ListDialog and PhotoPreviewDialog shown over a bare Activity. Each test
 * drives the dialog through its views, a list row click or the delete button. It records the
 * callbacks into local arrays or lists, then checks what was recorded, the counter text and
 * whether the dialog is still showing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.bribemex.wcsc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listDialogReportsTheTappedRowAndCloses() {
        // A one-element array lets the lambda store the result it receives.
        String[] picked = {null};
        ListDialog dialog = new ListDialog(activity, new String[]{"拍照", "相册"}, (position, item) -> picked[0] = position + item);
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());

        // Clicks position 1 with id 1; the listener joins position and item, giving "1相册", and the
        // dialog must then be closed.
        list.performItemClick(null, 1, 1);
        assertEquals("1相册", picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void photoPreviewCountsFromTheShownPhotoAndDeletesItFromTheList() {
        // A mutable ArrayList is needed because deleting removes the photo from this very list, as
        // the size check below shows; a fixed-size Arrays.asList would throw on removal.
        List<PreviewItem> photos = new ArrayList<>(Arrays.asList(new PreviewItem("u1"), new PreviewItem("u2"), new PreviewItem("u3")));
        List<String> deleted = new ArrayList<>();
        new PhotoPreviewDialog.Builder(activity).photos(photos).index(1).deletable(true)
                .deleteListener((item, index) -> deleted.add(index + item.getUrl())).show();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView counter = dialog.findViewById(R.id.tv_num);
        // Starting at index 1 shows "2/3", so the counter is one-based.
        assertEquals("2/3", counter.getText().toString());

        dialog.findViewById(R.id.fl_deleteBtn).performClick();
        assertEquals(Arrays.asList("1u2"), deleted);
        assertEquals(2, photos.size());
        // After deleting the shown photo at index 1, the list has 2 entries and the counter reads
        // "2/2".
        assertEquals("2/2", counter.getText().toString());
    }

    @Test
    public void deletingTheSinglePhotoClosesTheViewer() {
        List<String> deleted = new ArrayList<>();
        new PhotoPreviewDialog.Builder(activity).photo(new PreviewItem("u")).deletable(true)
                .deleteListener((item, index) -> deleted.add(index + item.getUrl())).show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.fl_deleteBtn).performClick();
        // With a single photo the delete reports index 0 and closes the viewer instead of leaving
        // it empty.
        assertEquals(Arrays.asList("0u"), deleted);
        assertFalse(dialog.isShowing());
    }
}
