// Stand-in for the data binding runtime (android.databinding, not served with setLifecycleOwner):
// the text setter that bindings call for android:text.
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs from what the view shows (null counts as empty). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old) {
            return;
        }
        if (text == null || text.length() == 0) {
            if (old == null || old.length() == 0) {
                return;
            }
        } else if (text instanceof Spanned) {
            if (text.equals(old)) {
                return;
            }
        } else if (old != null && !(old instanceof Spanned) && text.toString().equals(old.toString())) {
            return;
        }
        view.setText(text);
    }
}
