package unnamed

import com.orhanobut.hawk.Hawk

/**
 * The login session, kept in Hawk so that it outlives the process.
 */
object UserInfoHelper {

    private const val LS_KEY_UID = "ls_key_uid"
    private const val LS_KEY_APP_TOKEN = "ls_key_app_token"

    private var uid: String? = null
    private var appToken: String? = null

    /**
     * Restores the session saved by an earlier login. Hawk must be built first.
     */
    fun init() {
        uid = Hawk.get(LS_KEY_UID)
        appToken = Hawk.get(LS_KEY_APP_TOKEN)
    }

    fun isLogin(): Boolean = !uid.isNullOrEmpty() && !appToken.isNullOrEmpty()
}
