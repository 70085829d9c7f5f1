/*
 * Shows a confirmation dialog with a message and up to two buttons, assembled through the nested
 * Builder. Builder setters only record values; build() passes them to the constructor, whose init
 * block calls initView to inflate the layout, fill the text and wire the buttons, then calls
 * setScreenRatio. A button with no item is hidden, one whose item has no listener just dismisses
 * the dialog, and one with a listener hands the click to it.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.bribemex.wcsc.base.bean.CustomDialogItemInfo
import kotlinx.android.synthetic.main.dialog_confirm.*

/**
 * 自定确认框
 */
class ConfirmDialog
(context: Context,
 private val content: String?,
 private val cancelable: Boolean = true,
 private val canceledOnTouchOutside: Boolean = true,
 private val positiveButtonItem: CustomDialogItemInfo? = null,
 private val negativeButtonItem: CustomDialogItemInfo? = null)
    : BaseDialog(context) {

    private fun initView() {
        setContentView(R.layout.dialog_confirm)

        // Null or empty content leaves tv_content with whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tv_content.text = content
        }

        if (positiveButtonItem != null) {
            btn_positive.text = positiveButtonItem.title
            if (positiveButtonItem.listener != null) {
                btn_positive.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each button passes its own which code (BUTTON_POSITIVE, BUTTON_NEGATIVE).
                        // The dialog is not dismissed unless the listener
                        // does so.
                        positiveButtonItem.listener.onClick(this@ConfirmDialog, DialogInterface.BUTTON_POSITIVE)
                    }
                })
            } else {
                btn_positive.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                    }

                })
            }
        } else {
            // GONE rather than INVISIBLE, so the missing button takes no space in the layout.
            btn_positive.visibility = View.GONE
        }
        if (negativeButtonItem != null) {
            btn_negative.text = negativeButtonItem.title
            if (negativeButtonItem.listener != null) {
                btn_negative.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        negativeButtonItem.listener.onClick(this@ConfirmDialog, DialogInterface.BUTTON_NEGATIVE)
                    }

                })
            } else {
                btn_negative.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                    }

                })
            }
        } else {
            btn_negative.visibility = View.GONE
        }
        // Applied last, from constructor values that default to true, so by default back presses
        // and outside touches close the dialog.
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)

    }

    // Collects settings for one ConfirmDialog; each setter returns the Builder for chaining, and a
    // later call replaces an earlier one. build() can be called more than once, each time creating
    // a new dialog with the same settings.
    class Builder(private val context: Context) {
        private var content: String? = null

        private var cancelable = true
        private var canceledOnTouchOutside = true

        private var positiveButtonItem: CustomDialogItemInfo? = null
        private var negativeButtonItem: CustomDialogItemInfo? = null


        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * The listener may be null here, giving a button that only dismisses; the negative setters
         * require a listener, so a negative button made through the Builder never takes the
         * dismiss-only branch.
         */
        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            positiveButtonItem = CustomDialogItemInfo(text, listener)
            return this
        }

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            val text = context.getText(textId)
            return setPositiveButton(text as String, listener)
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            negativeButtonItem = CustomDialogItemInfo(text, listener)
            return this
        }

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            val text = context.getText(textId)
            return setNegativeButton(text as String, listener)
        }

        fun build(): ConfirmDialog {
            return ConfirmDialog(context, content, cancelable, canceledOnTouchOutside, positiveButtonItem, negativeButtonItem)
        }


    }

    // Runs after the constructor parameters are stored as properties, so initView can read them;
    // it sits after the Builder in the source but executes each time a dialog is constructed.
    init {
        initView()
        setScreenRatio(0.7f, 0f)
    }
}
