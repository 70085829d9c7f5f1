/*
 * Collects a verification code of up to six characters typed into a hidden input field, and shows
 * one character per TextView in ll_codeContainer. Each change to et_input is moved into
 * codeContentList and the field is cleared, so the list, not the field, holds the code, and
 * updateCodeShow redraws the boxes from the list. Reaching six characters calls onComplete and
 * hides the keyboard, and the delete key removes the last character.
 */
package com.bribemex.wcsc.ui.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bribemex.wcsc.R
import kotlinx.android.synthetic.main.view_validate_code.view.*
import unnamed.KeyboardUtils
import unnamed.SimpleTextWatcher

/**
 * @实体描述:验证码输入View
 */
class ValidateCodeView : FrameLayout {
    companion object {
        private const val MAX_INPUT_CODE = 6
    }

    /**
     * 存放验证码
     */
    private val codeContentList by lazy {
        ArrayList<String>()
    }

    private var inputChangeListener: OnInputChangeListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.view_validate_code, this)
        et_input.isCursorVisible = false

        et_input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Clearing the field below runs this callback again with empty text, which stops
                // here instead of looping.
                if (TextUtils.isEmpty(text)) {
                    return
                }
                et_input.setText("")
                // Multi-character input such as a paste is split into characters; e.g. with two
                // stored, pasting "12345678" adds "1" to "4" and drops the rest.
                for (i in text.indices) {
                    val c = text[i]
                    if (codeContentList.size >= MAX_INPUT_CODE) {
                        break
                    }
                    codeContentList.add(c.toString())
                }
                updateCodeShow()
                // This is also true when the list was already full, so further typing fires
                // onComplete again; the context must be an Activity for the keyboard call.
                if (codeContentList.size == MAX_INPUT_CODE) {
                    inputChangeListener?.onComplete()
                    KeyboardUtils.hideSoftInput(context as Activity)
                }
            }

        })

        et_input.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Only the key-down of delete removes a character and is consumed, even with
                    // nothing stored; the key-up falls through to false.
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        if (codeContentList.isNotEmpty()) {
                            inputChangeListener?.onDelete()
                            codeContentList.removeAt(codeContentList.size - 1)
                            updateCodeShow()
                        }
                        return true
                    }
                }
                return false
            }

        })

    }

    private fun updateCodeShow() {
        for (i in 0 until ll_codeContainer.childCount) {
            (ll_codeContainer.getChildAt(i) as TextView).text = if (codeContentList.size > i) codeContentList[i] else ""
        }
    }


    fun setOnInputChangeListener(onInputChangeListener: OnInputChangeListener) {
        this.inputChangeListener = onInputChangeListener
    }

    fun getCode(): String {
        val sb = StringBuffer()
        // Joins the boxes' text, so the result is as long as the stored code, e.g. "123" after
        // three inputs, not padded to six.
        for (i in 0 until ll_codeContainer.childCount) {
            val textView = ll_codeContainer.getChildAt(i) as TextView
            val text = textView.text
            sb.append(text)
        }
        return sb.toString()
    }


    interface OnInputChangeListener {
        fun onComplete()
        fun onDelete()
    }

}
