/*
 * Draws the letters A to Z in equal-height rows that fill the height inside the padding, and maps
 * touches to those rows. onDraw and onTouchEvent compute the same row height, so a touch lands on
 * the letter drawn there. touchIndex remembers the last letter reported, so onSlide fires once for
 * each new letter. On up or cancel, touchIndex is reset and onCancel is called.
 */
package com.bribemex.wcsc.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bribemex.wcsc.R

/**
 * 右侧A-Z索引条：手指按下或滑过某个字母时回调onSlide（字母位置、字母），抬起或取消时回调onCancel
 */
class SlideIndexSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    interface OnSlideListener {
        fun onCancel()

        fun onSlide(posIndex: Int, content: String)
    }

    private val letters = ('A'..'Z').map { it.toString() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(R.dimen.sp_13)
        textAlign = Paint.Align.CENTER
        color = resources.getColor(R.color.color_7f7f8b)
    }
    private var onSlideListener: OnSlideListener? = null
    /** The letter under the finger, -1 when none. */
    private var touchIndex = -1

    fun setOnSlideListener(listener: OnSlideListener) {
        onSlideListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = (height - paddingTop - paddingBottom).toFloat() / letters.size
        val x = width / 2f
        // Each baseline centres the glyph box in its row: the row top plus (itemHeight minus
        // descent minus ascent) over 2, where ascent is negative. With rows of 20 px, ascent -12
        // and descent 3, the offset is (20-3+12)/2 = 14.5.
        letters.forEachIndexed { index, letter ->
            val baseline = paddingTop + itemHeight * index + (itemHeight - textPaint.descent() - textPaint.ascent()) / 2
            canvas.drawText(letter, x, baseline, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val itemHeight = (height - paddingTop - paddingBottom).toFloat() / letters.size
                // The row is (y - paddingTop) / itemHeight, clamped to 0..25, so a drag above or
                // below the bar reports A or Z. For example, rows of 20 px with paddingTop 10 and
                // y 55 give row 2, the letter C. A row height of zero or less, when the padding
                // fills the view, gives 0.
                val index = if (itemHeight <= 0) 0 else ((event.y - paddingTop) / itemHeight).toInt().coerceIn(0, letters.size - 1)
                // Reported once per letter, not on every move within it.
                if (index != touchIndex) {
                    touchIndex = index
                    onSlideListener?.onSlide(index, letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The reset makes the next touch report its first letter, even if it is the same
                // letter as before.
                touchIndex = -1
                onSlideListener?.onCancel()
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following moves and the
        // up coming to this view.
        return true
    }
}
