/*
 * Shows a list of strings in a full-width dialog at the bottom of the screen. It reports the
 * tapped entry's position and text to an optional listener, then closes.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 列表弹窗
 *
 */

public class ListDialog extends BaseDialog {
    public interface ItemClickListener {
        void onItemClick(int position, String item);
    }

    public ListDialog(@NonNull Context context, String[] contents, ItemClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_list);
        ListView lvContent = findViewById(R.id.lv_content);
        setGravity(Gravity.BOTTOM);
        setWindowAnimation(R.style.dialogBottomAnim);
        // A width ratio of 1 fills the screen width; a height of 0 keeps the layout's own height.
        setScreenRatio(1f, 0f);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_dialog);
        adapter.addAll(contents);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // contents[position] matches the tapped row because the adapter was filled from
                // the same array, in the same order.
                listener.onItemClick(position, contents[position]);
            }
            dismiss();
        });
    }
}
