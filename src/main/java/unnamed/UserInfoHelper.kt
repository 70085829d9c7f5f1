package unnamed

import com.orhanobut.hawk.Hawk

/**
 * The login session, kept in Hawk so that it outlives the process.
 */
object UserInfoHelper {

    private const val LS_KEY_UID = "ls_key_uid"
    private const val LS_KEY_APP_TOKEN = "ls_key_app_token"
    private const val LS_KEY_USER_PHONE = "ls_key_user_phone"
    private const val LS_KEY_USER_NAME = "ls_key_user_name"

    private var uid: String? = null
    private var appToken: String? = null
    private var userPhone: String? = null
    private var userName: String? = null

    /**
     * Restores the session saved by an earlier login. Hawk must be built first.
     */
    fun init() {
        uid = Hawk.get(LS_KEY_UID)
        appToken = Hawk.get(LS_KEY_APP_TOKEN)
        userPhone = Hawk.get(LS_KEY_USER_PHONE)
        userName = Hawk.get(LS_KEY_USER_NAME)
    }

    fun isLogin(): Boolean = !uid.isNullOrEmpty() && !appToken.isNullOrEmpty()

    /**
     * Starts the session of a user who has logged in with this phone number.
     */
    fun setLoginInfo(uid: String, token: String, phone: String) {
        this.uid = uid
        this.appToken = token
        this.userPhone = phone
        Hawk.put(LS_KEY_UID, uid)
        Hawk.put(LS_KEY_APP_TOKEN, token)
        Hawk.put(LS_KEY_USER_PHONE, phone)
    }

    fun getUid(): String? = uid

    /**
     * The token that the server issued at login, sent back with every request of the session.
     */
    fun getAppToken(): String? = appToken

    fun getUserPhone(): String? = userPhone

    fun getUserName(): String? = userName

    fun setUserName(name: String?) {
        userName = name
        Hawk.put(LS_KEY_USER_NAME, name)
    }

    /**
     * Ends the session: nothing of the user stays in memory or in Hawk.
     */
    fun logout() {
        uid = null
        appToken = null
        userPhone = null
        userName = null
        Hawk.delete(LS_KEY_UID)
        Hawk.delete(LS_KEY_APP_TOKEN)
        Hawk.delete(LS_KEY_USER_PHONE)
        Hawk.delete(LS_KEY_USER_NAME)
    }
}
