package unnamed;

import com.bribemex.wcsc.base.bean.SpecialColumnInfo;
import com.bribemex.wcsc.http.response.SpecialColumngetResourcesRes;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import io.reactivex.Observable;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.GET;
import retrofit2.http.Path;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001e\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'J\u001e\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'\u00a8\u0006\n", d2 = {"Lcom/bribemex/wcsc/http/api/SpecialColumnApi;", "", "detail", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "Lcom/bribemex/wcsc/base/bean/SpecialColumnInfo;", "columnId", "", "getResources", "Lcom/bribemex/wcsc/http/response/SpecialColumngetResourcesRes;", "http_release"}, k = 1)
public interface SpecialColumnApi {
    @GET("app/v1/special_column/detail/{columnId}")
    @NotNull
    Observable<CommonResponse<SpecialColumnInfo>> detail(@Path("columnId") int columnId);

    @GET("app/v1/special_column/get_resources/{columnId}")
    @NotNull
    Observable<CommonResponse<SpecialColumngetResourcesRes>> getResources(@Path("columnId") int columnId);
}
