package unnamed

import com.bribemex.wcsc.base.bean.InviteUserInfo
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.bean.UserBaseInfo
import com.bribemex.wcsc.base.bean.UserInfo
import com.bribemex.wcsc.base.bean.UserLoginInfo
import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.http.response.base.BaseResponse
import com.bribemex.wcsc.http.response.base.CommonResponse
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap
import io.reactivex.Observable

/**
 * The user's session and account on the backend: the SMS login and logout, the profile, the
 * account summary, invitations, collections and browse history, location, serial codes and
 * exclusive group requests.
 *
 * A refusal of the backend arrives as [ApiResultFailException] with its message, a success
 * without data as [EmptyDataException]. Members that take a `token` use that session instead of
 * the stored one (right after login, before [UserInfoHelper.setLoginInfo]); null means the
 * stored session.
 */
object UserRepository {

    /** The space of this app's users on the login host. */
    private const val USER_SPACE = "wcsc"

    private val loginApi: LoginApi by lazy { LoginApiService.create(LoginApi::class.java) }
    private val userApi: UserApi by lazy { RetrofitManager.create(UserApi::class.java) }

    /**
     * Asks the backend to send a login code to the phone by SMS.
     */
    fun getSmsCode(phone: String): Observable<Boolean> =
            loginApi.sendSmsCode(USER_SPACE, phone).map { succeeded(it) }

    /**
     * Logs in with the SMS code: the new session's uid and token. inviteCode is the code of the
     * user who invited this one, if any; it counts only on the first login.
     */
    fun login(phone: String, code: String, inviteCode: String?): Observable<UserLoginInfo> =
            loginApi.login(USER_SPACE, phone, code, inviteCode).map { dataOf(it) }

    /**
     * Ends the stored session on the backend.
     */
    fun logout(): Observable<Boolean> = loginApi.logout().map { succeeded(it) }

    fun getUserInfo(token: String? = null): Observable<UserInfo> =
            userApi.getUserInfo(cookieOf(token)).map { dataOf(it) }

    /**
     * Saves the profile's nickname, avatar key, gender, age, region and profession (the fields
     * that are not null).
     */
    fun saveUserInfo(userInfo: UserInfo, token: String? = null): Observable<Boolean> =
            userApi.saveUserInfo(userInfo, cookieOf(token)).map { dataOf(it) }

    fun getUserBaseInfo(): Observable<UserBaseInfo> = userApi.getUserBaseInfo().map { dataOf(it) }

    /**
     * One page (from 1) of the users who signed up with this user's invite code, newest first.
     */
    fun getInviteList(pageNo: Int, pageSize: Int): Observable<ListWithTotalWrap<InviteUserInfo>> =
            userApi.getInviteList(pageNo, pageSize).map { dataOf(it) }

    /**
     * One page (from 1) of the user's collected contents and columns, newest first; goodsType is
     * null for all, "CONTENT" or "SPECIAL_COLUMN".
     */
    fun getCollectionList(goodsType: String?, pageNo: Int, pageSize: Int): Observable<ListWithTotalWrap<ResourceInfo>> =
            userApi.getCollectionList(goodsType, pageNo, pageSize).map { dataOf(it) }

    /**
     * One page (from 1) of the contents and columns the user opened, the latest first; goodsType
     * as for [getCollectionList].
     */
    fun getBrowseList(goodsType: String?, pageNo: Int, pageSize: Int): Observable<ListWithTotalWrap<ResourceInfo>> =
            userApi.getBrowseList(goodsType, pageNo, pageSize).map { dataOf(it) }

    /**
     * Reports the device's location ("null" when it is unknown).
     */
    fun gather(lng: String, lat: String, token: String? = null): Observable<Boolean> =
            userApi.gather(mapOf("lng" to lng, "lat" to lat), cookieOf(token)).map { dataOf(it) }

    /**
     * Redeems a serial code for the user.
     */
    fun verifySerialCode(code: String): Observable<Boolean> =
            userApi.verifySerialCode(mapOf("serialCode" to code)).map { dataOf(it) }

    /**
     * Puts a content or special column ([ResourceTypeEnum.CONTENT] or
     * [ResourceTypeEnum.SPECIAL_COLUMN]) into the user's collection.
     */
    fun collect(resourceType: ResourceTypeEnum, id: Int): Observable<Boolean> =
            userApi.collect(resourceType.name, id).map { dataOf(it) }

    /**
     * Takes a content or special column out of the user's collection.
     */
    fun cancelCollect(resourceType: ResourceTypeEnum, id: Int): Observable<Boolean> =
            userApi.cancelCollect(resourceType.name, id).map { dataOf(it) }

    /**
     * Asks to join the exclusive group that owns content the user may not open yet.
     */
    fun addGroupFor(groupId: Int): Observable<Boolean> = userApi.addGroupFor(groupId).map { dataOf(it) }

    private fun cookieOf(token: String?): String? =
            if (token == null) null else BaseApiService.SESSION_COOKIE + "=" + token

    private fun succeeded(response: BaseResponse): Boolean {
        if (!response.isSuccess()) {
            throw ApiResultFailException(response.result, response.message)
        }
        return true
    }

    private fun <T> dataOf(response: CommonResponse<T>): T {
        succeeded(response)
        return response.data ?: throw EmptyDataException(response.message)
    }
}
