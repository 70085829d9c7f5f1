package unnamed

import android.animation.ArgbEvaluator
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.bribemex.wcsc.BaseAppApplication
import kotlin.math.roundToInt

/**
 * Screen and process helpers.
 */
object ScreenUtils {

    /**
     * The name of the process with this pid, or null when no running process of the app has it.
     */
    fun getProcessName(context: Context, pid: Int): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /**
     * The height of the system status bar in px, 0 when the system names none.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * The size of the activity's display in px: first the width, second the height.
     */
    fun getScreenSize(activity: Activity): Pair<Int, Int> {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * The colour a fraction (0 to 1) of the way from startColor to endColor, channel by channel
     * including alpha.
     */
    fun evaluateColor(fraction: Float, startColor: Int, endColor: Int): Int {
        return ArgbEvaluator().evaluate(fraction, startColor, endColor) as Int
    }

    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /**
     * Dp to px on the screen's density, rounded to the nearest px (negative values too).
     */
    fun dip2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * A byte count as a short size label, such as "2.35 MB".
     */
    fun formatSize(size: Long): String = Formatter.formatFileSize(BaseAppApplication.getInstance(), size)

    /**
     * Focuses editText and opens the soft keyboard for it.
     */
    fun showKeyboard(activity: Activity, editText: EditText) {
        editText.requestFocus()
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A toast for callers that hold no context, shown through the application.
     */
    fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(BaseAppApplication.getInstance(), msg, duration).show()
    }
}
