/*
 * Fetches content and special-column data through two Retrofit services and turns each server
 * envelope into a plain value. dataOf emits refusals and missing data as errors inside the stream,
 * so subscribers get them in onError instead of as exceptions thrown from an operator. getTagList
 * follows the same pattern but treats a missing list as empty.
 */
package unnamed

import com.bribemex.wcsc.base.bean.ContentInfo
import com.bribemex.wcsc.base.bean.CourseOutlineWrap
import com.bribemex.wcsc.base.bean.MainRecommandInfo
import com.bribemex.wcsc.base.bean.SpecialColumnInfo
import com.bribemex.wcsc.base.bean.TagInfo
import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.http.response.base.CommonListResponse
import com.bribemex.wcsc.http.response.base.CommonResponse
import io.reactivex.Observable

/**
 * 内容与专栏
 */
object ResourceRepository {

    /**
     * Built by RetrofitManager on first use, then reused by every call.
     */
    private val mContentApi: ContentApi by lazy { RetrofitManager.create(ContentApi::class.java) }

    private val mSpecialColumnApi: SpecialColumnApi by lazy { RetrofitManager.create(SpecialColumnApi::class.java) }

    /**
     * 首页主推；没有主推时以 [EmptyDataException] 结束
     */
    fun getMainRecommand(): Observable<MainRecommandInfo> =
            mContentApi.getMainRecommand().flatMap { dataOf(it) }

    /**
     * 文章详情，带当前用户的 needBuy 与 hasCollect
     */
    fun getContentDetail(id: Int): Observable<ContentInfo> = mContentApi.detail(id).flatMap { dataOf(it) }

    /**
     * 专栏详情，带当前用户的 needBuy 与 hasCollect
     */
    fun getSpecialColumnDetail(id: Int): Observable<SpecialColumnInfo> =
            mSpecialColumnApi.detail(id).flatMap { dataOf(it) }

    /**
     * 专栏的课程大纲：章节及其课程
     */
    fun getCourseOutlines(columnId: Int): Observable<List<CourseOutlineWrap>> =
            mSpecialColumnApi.getResources(columnId).flatMap { dataOf(it) }.map { it.outlines ?: emptyList() }

    /**
     * 内容的标签
     */
    fun getTagList(contentId: Int): Observable<List<TagInfo>> =
            mContentApi.getContentTags(contentId).flatMap {
                if (it.isSuccess()) Observable.just(it.data ?: emptyList())
                else Observable.error<List<TagInfo>>(ApiResultFailException(it.result, it.message))
            }

    /**
     * The data of a successful answer; a refusal becomes [ApiResultFailException], a success
     * without data [EmptyDataException].
     */
    private fun <T> dataOf(response: CommonResponse<T>): Observable<T> {
        // isSuccess is checked first, so a refused answer becomes ApiResultFailException even if
        // it also carries data.
        if (!response.isSuccess()) {
            return Observable.error(ApiResultFailException(response.result, response.message))
        }
        // A success whose data is null, such as when there is no main recommendation, ends the
        // stream with an EmptyDataException that has no message.
        return response.data?.let { Observable.just(it) } ?: Observable.error(EmptyDataException())
    }
}
