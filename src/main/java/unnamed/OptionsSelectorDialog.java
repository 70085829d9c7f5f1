/*
 * Shows a dialog anchored to the bottom of the screen, with a scrolling wheel over a list of
 * strings, and reports the chosen string and its index through OnSelectorListener. Builder
 * collects the items, cancel button, confirm text, listener and cyclic flag, and build() hands
 * them to the private constructor. The constructor wires the views in initView() and then sets
 * full width, bottom gravity and the slide animation. The wheel's selection callback keeps
 * selectedPosition current, and the confirm click reads it back to index into itemList. build()
 * checks nothing, so the adapter and the confirm click expect itemList and onSelectorListener to
 * be non-null.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.bribemex.wcsc.base.bean.CustomDialogItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class OptionsSelectorDialog extends BaseDialog {

    private final List<String> itemList;
    private final CustomDialogItemInfo cancelButtonItem;
    private final String confirmButtonText;

    /**
     * This starts at 0 and changes only through the wheel's selection callback. Confirming before
     * any scroll therefore reports index 0: with items ["A","B","C"] the listener gets ("A", 0).
     */
    private int selectedPosition;
    private final OnSelectorListener onSelectorListener;
    private final boolean isCyclic;

    private OptionsSelectorDialog(@NotNull Context context, List<String> itemList, CustomDialogItemInfo cancelButtonItem, String confirmButtonText, OnSelectorListener onSelectorListener, boolean isCyclic) {
        super(context);
        this.itemList = itemList;
        this.cancelButtonItem = cancelButtonItem;
        this.confirmButtonText = confirmButtonText;
        this.onSelectorListener = onSelectorListener;
        this.isCyclic = isCyclic;
        initView();
        setScreenRatio(1f, 0);
        setGravity(Gravity.BOTTOM);
        setWindowAnimation(R.style.dialogBottomAnim);
    }

    private void initView() {
        setContentView(R.layout.dialog_options_selector);
        ((WheelView) findViewById(R.id.cv_wheelView)).setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                return getItemString(index);
            }

            @Override
            public int indexOf(Object target) {
                // The cast means a target that is not a String throws ClassCastException.
                return indexOf((String) target);
            }

            public int indexOf(@Nullable String target) {
                return itemList.indexOf(target);
            }

            @Override
            public int getItemsCount() {
                return itemList.size();
            }

            @NotNull
            public String getItemString(int index) {
                return itemList.get(index);
            }
        });
        ((WheelView) findViewById(R.id.cv_wheelView)).setCyclic(isCyclic);
        ((WheelView) findViewById(R.id.cv_wheelView)).setTextColorCenter(AndroidExtensionsKt.getMColor(this, R.color.color_151516));
        ((WheelView) findViewById(R.id.cv_wheelView)).setTextColorOut(Color.parseColor("#50151516"));


        ((WheelView) findViewById(R.id.cv_wheelView)).setOnItemSelectedListener((index) -> selectedPosition = index);

        if (cancelButtonItem != null) {
            ((TextView) findViewById(R.id.tv_cancelBtn)).setText(cancelButtonItem.getTitle());
            // When a listener is given, the cancel click only invokes it with BUTTON_NEUTRAL and
            // does not dismiss the dialog. The listener must close it if that is wanted.
            if (cancelButtonItem.getListener() != null) {
                ((TextView) findViewById(R.id.tv_cancelBtn)).setOnClickListener((v) -> {
                    cancelButtonItem.getListener().onClick(this, DialogInterface.BUTTON_NEUTRAL);

                });
            } else {
                ((TextView) findViewById(R.id.tv_cancelBtn)).setOnClickListener(v -> dismiss());
            }

        } else {
            ((TextView) findViewById(R.id.tv_cancelBtn)).setOnClickListener(v -> dismiss());
        }

        // With null or empty text, the confirm button keeps its label from the layout.
        if (!TextUtils.isEmpty(confirmButtonText)) {
            ((TextView) findViewById(R.id.tv_confirmBtn)).setText(confirmButtonText);

        }
        ((TextView) findViewById(R.id.tv_confirmBtn)).setOnClickListener(v -> {
            // With an empty item list, get(0) throws IndexOutOfBoundsException here, before
            // dismiss() runs.
            onSelectorListener.onSelector(itemList.get(selectedPosition), selectedPosition);
            dismiss();
        });

    }

    public interface OnSelectorListener {
        void onSelector(@NotNull String item, int position);

    }

    public static final class Builder {

        private final Context context;
        private List<String> itemList;
        private CustomDialogItemInfo cancelButtonItem;
        private String confirmButtonText;
        private OnSelectorListener onSelectorListener;
        private boolean isCyclic;

        public Builder(@NotNull Context context) {
            this.context = context;
            // Cyclic scrolling is on unless setCyclic(false) is called.
            this.isCyclic = true;
        }

        @NotNull
        public Builder items(@NotNull List<String> items) {
            this.itemList = items;
            return this;
        }

        @NotNull
        public Builder cancelButton(@NotNull String text, @Nullable DialogInterface.OnClickListener listener) {
            // A null listener here makes the cancel button simply dismiss the dialog.
            this.cancelButtonItem = new CustomDialogItemInfo(text, listener);
            return this;
        }

        @NotNull
        public Builder confirmButton(@Nullable String text, @NotNull OnSelectorListener listener) {
            // Both confirmButton and setOnSelectorListener write onSelectorListener, so whichever
            // is called last wins.
            this.confirmButtonText = text;
            this.onSelectorListener = listener;
            return this;
        }

        @NotNull
        public Builder setOnSelectorListener(@NotNull OnSelectorListener listener) {
            this.onSelectorListener = listener;
            return this;
        }

        @NotNull
        public Builder setCyclic(boolean cyclic) {
            isCyclic = cyclic;
            return this;
        }

        @NotNull
        public OptionsSelectorDialog build() {
            return new OptionsSelectorDialog(
                    context,
                    itemList,
                    cancelButtonItem,
                    confirmButtonText,
                    onSelectorListener,
                    isCyclic
            );
        }
    }
}
