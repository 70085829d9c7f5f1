package com.bribemex.wcsc.base.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bribemex.wcsc.R

/**
 * 页面加载状态组件：盖在页面内容上，显示加载中或加载失败（点击重试），内容就绪后隐藏。
 * It starts visible, in the loading state.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingContainer: View
    private val errorContainer: View
    private val errorText: TextView

    private var reloadListener: (() -> Unit)? = null

    /**
     * True while the view covers the page, whatever its state.
     */
    val isVisible: Boolean
        get() = visibility == View.VISIBLE

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true)
        loadingContainer = findViewById(R.id.ll_loadingContainer)
        errorContainer = findViewById(R.id.ll_errorContainer)
        errorText = findViewById(R.id.tv_errorText)
        if (background == null) {
            setBackgroundColor(Color.WHITE)
        }
        // Touches never reach the page underneath.
        isClickable = true
        // A tap on the error state goes back to loading and asks the page to load again.
        errorContainer.setOnClickListener {
            val listener = reloadListener
            if (listener != null) {
                showLoading(false)
                listener()
            }
        }
    }

    fun setOnClickReloadListener(listener: () -> Unit) {
        reloadListener = listener
    }

    /**
     * 显示加载中
     *
     * @param isAnim fade in when the view was hidden
     */
    @JvmOverloads
    fun showLoading(isAnim: Boolean = true) {
        loadingContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        appear(isAnim)
    }

    /**
     * 显示加载失败，点击重试
     *
     * @param message the text shown; null or empty shows the default failure text
     */
    @JvmOverloads
    fun showError(message: String? = null) {
        errorText.text = if (TextUtils.isEmpty(message)) context.getString(R.string.widget_load_error) else message
        loadingContainer.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
        appear(false)
    }

    /**
     * 隐藏，显示页面内容
     *
     * @param isAnim fade out before hiding
     */
    fun hideLoading(isAnim: Boolean = true) {
        animate().cancel()
        if (!isAnim || visibility != View.VISIBLE) {
            visibility = View.GONE
            alpha = 1f
            return
        }
        animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
    }

    private fun appear(isAnim: Boolean) {
        animate().cancel()
        if (isAnim && visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(ANIM_DURATION)
        } else {
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    companion object {
        private const val ANIM_DURATION = 300L
    }
}
