/*
 * Fetches the play auth for a media id and emits it only when the answer succeeded and holds a
 * non-empty auth.
 */
package unnamed

import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.http.exception.ApiResultFailException
import io.reactivex.Observable

/**
 * 系统服务：媒体播放凭证
 */
object SystemRepository {

    private val mSystemApi: SystemApi by lazy { RetrofitManager.create(SystemApi::class.java) }

    /**
     * 获取阿里云点播的播放凭证
     * @param mediaId 媒体id
     */
    fun getPlayAuth(mediaId: String): Observable<String> =
            mSystemApi.getPlayAuth(mediaId).flatMap {
                val playAuth = it.data
                when {
                    !it.isSuccess() -> Observable.error<String>(ApiResultFailException(it.result, it.message))
                    // An empty string counts as missing, like null, and ends the stream with
                    // EmptyDataException.
                    playAuth.isNullOrEmpty() -> Observable.error<String>(EmptyDataException())
                    else -> Observable.just(playAuth)
                }
            }
}
