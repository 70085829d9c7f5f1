package unnamed

import android.content.Context
import com.bribemex.wcsc.ui.activity.LoginActivity

/**
 * Runs what needs a logged-in user only when there is one; otherwise opens the login screen.
 */
object LoginGuard {

    fun runWhenLoggedIn(context: Context, block: () -> Unit) {
        if (UserInfoHelper.isLogin()) {
            block()
        } else {
            LoginActivity.start(context)
        }
    }
}
