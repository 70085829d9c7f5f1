package unnamed

import android.content.Context
import kotlinx.android.synthetic.main.dialog_loading.*

/**
 * 加载提示框：转圈加一行提示文字，操作完成后由调用方关闭
 *
 * @param cancelable whether the back key closes it; a touch outside never does
 */
class LoadingDialog(context: Context,
                    message: String = "加载中，请稍等...",
                    cancelable: Boolean = true)
    : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_loading)
        tv_message.text = message
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
    }

    /**
     * 更换提示文字并显示
     */
    fun showMessage(message: String) {
        tv_message.text = message
        show()
    }
}
