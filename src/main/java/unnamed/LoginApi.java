package unnamed;

import com.bribemex.wcsc.base.bean.UserLoginInfo;
import com.bribemex.wcsc.http.response.base.BaseResponse;
import com.bribemex.wcsc.http.response.base.CommonResponse;

import io.reactivex.Observable;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J2\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u00072\b\b\u0001\u0010\b\u001a\u00020\u00072\b\b\u0001\u0010\t\u001a\u00020\u0007H'J\u000e\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u0003H'\u00a8\u0006\f", d2 = {"Lcom/bribemex/wcsc/http/api/LoginApi;", "", "login", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "Lcom/bribemex/wcsc/base/bean/UserLoginInfo;", "userSpace", "", "mobilePhoneNo", "code", "logout", "Lcom/bribemex/wcsc/http/response/base/BaseResponse;", "http_release"}, k = 1)
public interface LoginApi {
    @POST("v1/login/{userSpace}/sms/endpoint/{mobilePhoneNo}/{code}")
    @NotNull
    Observable<CommonResponse<UserLoginInfo>> login(@Path("userSpace") @NotNull String userSpace, @Path("mobilePhoneNo") @NotNull String mobilePhoneNo, @Path("code") @NotNull String code, @Query("inviteCode") @Nullable String inviteCode);

    /** Sends the login code to the phone by SMS. */
    @POST("v1/login/{userSpace}/sms/code/{mobilePhoneNo}")
    @NotNull
    Observable<BaseResponse> sendSmsCode(@Path("userSpace") @NotNull String userSpace, @Path("mobilePhoneNo") @NotNull String mobilePhoneNo);

    @GET("v1/logout/self")
    @NotNull
    Observable<BaseResponse> logout();
}
