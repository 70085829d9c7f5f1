package unnamed;

import com.bribemex.wcsc.http.response.base.CommonResponse;
import io.reactivex.Observable;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The object store (OSS) that keeps the files users upload, such as avatars.
 */
public interface OssApi {
    /**
     * Stores an object under its key ("user_avatar/<name>.jpg"): the body carries the STS
     * "securityToken" and the file's bytes as Base64 "content"; the answer is the stored key.
     */
    @PUT("oss/{objectKey}")
    @NotNull
    Observable<CommonResponse<String>> putObject(@Path(value = "objectKey", encoded = true) @NotNull String objectKey, @Body @NotNull Map<String, String> object);
}
