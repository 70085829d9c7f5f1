/*
 * Builds one row per option from item_dialog_item_list into ll_itemContainer, in the order the
 * Builder received the options, and shows them full-width at the bottom of the screen. The
 * constructor is private, so the Builder is the only way to create the dialog. Options are fixed
 * once the dialog is built.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribemex.wcsc.base.bean.CustomDialogItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部弹出的选项列表，每个选项的点击交给它自己的listener(dialog, 选项位置)，由listener决定是否关闭；
 * 没有listener的选项点击后直接关闭
 */
public class ItemListDialog extends BaseDialog {

    private ItemListDialog(@NonNull Context context, List<CustomDialogItemInfo> items) {
        super(context);
        setContentView(R.layout.dialog_item_list);
        LinearLayout container = findViewById(R.id.ll_itemContainer);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            final CustomDialogItemInfo item = items.get(i);
            // The index is copied into a final local so the anonymous listener can capture it. It
            // gives the option's listener the row index, 0 for the first option.
            final int which = i;
            // Inflated against container without attaching, so the row gets LinearLayout params
            // from its layout. addView attaches it afterwards, below the previous rows.
            TextView itemView = (TextView) inflater.inflate(R.layout.item_dialog_item_list, container, false);
            itemView.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getListener() != null) {
                        item.getListener().onClick(ItemListDialog.this, which);
                    } else {
                        dismiss();
                    }
                }
            });
            container.addView(itemView);
        }
        setGravity(Gravity.BOTTOM);
        // A width ratio of 1 makes the dialog as wide as the screen. The height value 0 is passed
        // to BaseDialog unchanged.
        setScreenRatio(1f, 0f);
    }

    public static class Builder {
        private final Context context;
        private final List<CustomDialogItemInfo> items = new ArrayList<>();

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 按顺序追加选项
         */
        public Builder addItems(CustomDialogItemInfo... items) {
            // Repeated calls keep appending, so options from several calls follow one another in
            // call order.
            this.items.addAll(Arrays.asList(items));
            return this;
        }

        /**
         * Only creates the dialog; the caller shows it.
         */
        public ItemListDialog build() {
            return new ItemListDialog(context, items);
        }
    }
}
