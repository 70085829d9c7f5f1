/*
 * Shows a dialog anchored to the bottom of the screen, with one chip for each given tag, in list
 * order, wrapping in a flex container. Tapping a chip closes the dialog, then passes that tag to
 * onSelect; the close button only closes it, without calling onSelect.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.TagInfo
import com.google.android.flexbox.FlexboxLayout

/**
 * 全部标签弹窗：从底部弹出，列出全部标签，点选一个后回调onSelect并关闭
 */
class TagSelectDialog(context: Context, tags: List<TagInfo>, private val onSelect: (TagInfo) -> Unit) : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_tag_select)
        val container = findViewById<FlexboxLayout>(R.id.fl_tagContainer)
        for (tag in tags) {
            // Inflated without a parent, so the layout's own root parameters are dropped and the
            // chip's size and margins are set by hand below.
            val tagView = View.inflate(context, R.layout.view_tag, null) as TextView
            tagView.text = tag.name
            tagView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagView.getMDimension(R.dimen.dp_31).toInt()).apply {
                topMargin = tagView.getMDimension(R.dimen.dp_10).toInt()
                rightMargin = tagView.getMDimension(R.dimen.dp_10).toInt()
            }
            tagView.setOnClickListener {
                dismiss()
                onSelect(tag)
            }
            container.addView(tagView)
        }
        findViewById<View>(R.id.tv_closeBtn).setOnClickListener { dismiss() }
        setGravity(Gravity.BOTTOM)
        setScreenRatio(1f, 0f)
        setWindowAnimation(R.style.dialogBottomAnim)
    }
}
