package unnamed

import android.app.ActivityManager
import android.content.Context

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
}
