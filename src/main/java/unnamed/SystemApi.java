package unnamed;

import com.bribemex.wcsc.base.bean.OSSAssignInfo;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import io.reactivex.Observable;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0014\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u0003H'J\u001e\u0010\u0006\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00070\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\u0007H'\u00a8\u0006\t", d2 = {"Lcom/bribemex/wcsc/http/api/SystemApi;", "", "getOSSAssignInfo", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "Lcom/bribemex/wcsc/base/bean/OSSAssignInfo;", "getPlayAuth", "", "mediaId", "http_release"}, k = 1)
public interface SystemApi {
    @POST("app/v1/third_part/ali/assign_oss_sts")
    @NotNull
    Observable<CommonResponse<OSSAssignInfo>> getOSSAssignInfo();

    @POST("app/v1/third_part/ali/get_play_auth/{mediaId}")
    @NotNull
    Observable<CommonResponse<String>> getPlayAuth(@Path("mediaId") @NotNull String mediaId);
}
