package unnamed

import android.util.Base64
import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.http.response.base.CommonResponse
import io.reactivex.Observable
import java.io.File

/**
 * Uploads files to the object store (OSS), with the temporary credentials (STS) the backend
 * assigns to the logged-in user.
 */
object OssRepository {

    private val systemApi: SystemApi by lazy { RetrofitManager.create(SystemApi::class.java) }
    private val ossApi: OssApi by lazy { RetrofitManager.create(OssApi::class.java) }

    /**
     * Uploads the file at localPath under objectKey and hands on the key it is stored under, to be
     * saved where the file is used (an avatar's coverUrl).
     */
    fun uploadFile(localPath: String, objectKey: String): Observable<String> =
            systemApi.getOSSAssignInfo().map { dataOf(it) }.flatMap { sts ->
                val content = Base64.encodeToString(File(localPath).readBytes(), Base64.NO_WRAP)
                ossApi.putObject(objectKey, mapOf("securityToken" to sts.securityToken, "content" to content))
            }.map { dataOf(it) }

    private fun <T> dataOf(response: CommonResponse<T>): T {
        if (!response.isSuccess()) {
            throw ApiResultFailException(response.result, response.message)
        }
        return response.data ?: throw EmptyDataException(response.message)
    }
}
