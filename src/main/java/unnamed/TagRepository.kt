package unnamed

import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.bean.TagInfo
import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.http.response.base.BaseResponse
import com.bribemex.wcsc.http.response.base.CommonListResponse
import com.bribemex.wcsc.http.response.base.CommonResponse
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap
import io.reactivex.Observable

/**
 * Tags (the tag tree, the user's own tags, the profile's tag groups) and the resource lists
 * sorted by tag. A refused call fails with [ApiResultFailException] and the server's message.
 */
object TagRepository {

    private const val LATEST = "LATEST"
    private const val GENDER = "GENDER"
    private const val AGE = "AGE"
    private const val PROFESSION = "PROFESSION"
    private const val REGION = "REGION"

    private val mTagApi: TagApi by lazy { RetrofitManager.create(TagApi::class.java) }

    /** The hot recommended resources of the home page, not paged. */
    fun getRecommandResource(): Observable<List<ResourceInfo>> =
            mTagApi.getRecommandResource().flatMap { listData(it) }

    fun getLatestResource(pageNo: Int, pageSize: Int): Observable<ListWithTotalWrap<ResourceInfo>> =
            mTagApi.getResourceByTag(null, LATEST, pageNo, pageSize).flatMap { pageData(it) }

    fun getResourceByTag(tagID: Int, tagType: String, pageNo: Int, pageSize: Int): Observable<ListWithTotalWrap<ResourceInfo>> =
            mTagApi.getResourceByTag(tagID, tagType, pageNo, pageSize).flatMap { pageData(it) }

    /** type: null for every kind, "CONTENT" or "SPECIAL_COLUMN". */
    fun searchContent(type: String?, key: String, pageNo: Int, pageSize: Int): Observable<ListWithTotalWrap<ResourceInfo>> =
            mTagApi.searchContent(type, key, pageNo, pageSize).flatMap { pageData(it) }

    fun listTopLevelTags(): Observable<List<TagInfo>> = mTagApi.listTopLevelTags().flatMap { listData(it) }

    /**
     * The tags of these ids with their children. Callers read the first tag, so an empty answer
     * fails with [EmptyDataException].
     */
    fun listByIds(ids: List<Int>): Observable<List<TagInfo>> = mTagApi.listByIds(ids).flatMap { listData(it) }
            .flatMap { if (it.isEmpty()) Observable.error(EmptyDataException("暂无数据")) else Observable.just(it) }

    /** The recommended tags, the hot keys of the search page. */
    fun recommandTags(): Observable<List<TagInfo>> = mTagApi.recommandTags().flatMap { listData(it) }

    /** The tabs of the Discovery page, the "LATEST" one among them; they follow the user's own tags. */
    fun getDiscoveryTags(): Observable<List<TagInfo>> = mTagApi.discoveryTags().flatMap { listData(it) }

    /** The logged-in user's own tags, in the user's order. */
    fun getUserCustomTags(): Observable<List<TagInfo>> = mTagApi.getUserCustomTags().flatMap { listData(it) }

    fun saveUserCustomTags(tagIds: List<Int>): Observable<Boolean> = mTagApi.saveUserCustomTags(tagIds).flatMap {
        if (it.isSuccess()) Observable.just(true) else Observable.error(failure(it))
    }

    /** The GENDER and AGE groups of the profile, each with its choices as sub-tags. */
    fun getAgeGenderTags(): Observable<List<TagInfo>> =
            mTagApi.listByTypes(listOf(GENDER, AGE)).flatMap { listData(it) }

    /** The profession tree of the profile. */
    fun getProfessionTags(): Observable<List<TagInfo>> = subTagsOf(PROFESSION)

    /** The region tree (provinces, then their cities), as the profile and the tag square show it. */
    fun getRegionTags(): Observable<List<TagInfo>> = subTagsOf(REGION)

    private fun subTagsOf(tagType: String): Observable<List<TagInfo>> =
            mTagApi.listByTypes(listOf(tagType)).flatMap { listData(it) }.flatMap {
                val subTags = it.firstOrNull()?.subTags
                if (subTags.isNullOrEmpty()) Observable.error(EmptyDataException("暂无数据")) else Observable.just(subTags)
            }

    private fun <T> listData(response: CommonListResponse<T>): Observable<List<T>> =
            if (response.isSuccess()) Observable.just(response.data ?: emptyList()) else Observable.error(failure(response))

    private fun <T> pageData(response: CommonResponse<ListWithTotalWrap<T>>): Observable<ListWithTotalWrap<T>> =
            if (response.isSuccess()) Observable.just(response.data ?: ListWithTotalWrap()) else Observable.error(failure(response))

    private fun failure(response: BaseResponse) = ApiResultFailException(response.result, response.message)
}
