package unnamed;

import com.bribemex.wcsc.base.bean.InviteUserInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.bean.UserBaseInfo;
import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;
import io.reactivex.Observable;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's own account on the app's backend, with the user's collections and browse history. A call that takes a cookie sends that session
 * ("CPOCARSESSIONID=<token>") instead of the stored one; null leaves the stored session.
 */
public interface UserApi {
    @GET("app/v1/user/get_user_info")
    @NotNull
    Observable<CommonResponse<UserInfo>> getUserInfo(@Header("Cookie") @Nullable String cookie);

    @POST("app/v1/user/save_user_info")
    @NotNull
    Observable<CommonResponse<Boolean>> saveUserInfo(@Body @NotNull UserInfo userInfo, @Header("Cookie") @Nullable String cookie);

    @GET("app/v1/user/get_base_info")
    @NotNull
    Observable<CommonResponse<UserBaseInfo>> getUserBaseInfo();

    @GET("app/v1/user/list_invite")
    @NotNull
    Observable<CommonResponse<ListWithTotalWrap<InviteUserInfo>>> getInviteList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** goodsType: null for all, "CONTENT" or "SPECIAL_COLUMN". */
    @GET("app/v1/collection/list")
    @NotNull
    Observable<CommonResponse<ListWithTotalWrap<ResourceInfo>>> getCollectionList(@Query("goodsType") @Nullable String goodsType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** resourceType: "CONTENT" or "SPECIAL_COLUMN". */
    @POST("app/v1/collection/collect/{resourceType}/{id}")
    @NotNull
    Observable<CommonResponse<Boolean>> collect(@Path("resourceType") @NotNull String resourceType, @Path("id") int id);

    /** resourceType: "CONTENT" or "SPECIAL_COLUMN". */
    @POST("app/v1/collection/cancel/{resourceType}/{id}")
    @NotNull
    Observable<CommonResponse<Boolean>> cancelCollect(@Path("resourceType") @NotNull String resourceType, @Path("id") int id);

    /** goodsType: null for all, "CONTENT" or "SPECIAL_COLUMN". */
    @GET("app/v1/browse/list")
    @NotNull
    Observable<CommonResponse<ListWithTotalWrap<ResourceInfo>>> getBrowseList(@Query("goodsType") @Nullable String goodsType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST("app/v1/user/gather")
    @NotNull
    Observable<CommonResponse<Boolean>> gather(@Body @NotNull Map<String, String> location, @Header("Cookie") @Nullable String cookie);

    @POST("app/v1/user/verify_serial_code")
    @NotNull
    Observable<CommonResponse<Boolean>> verifySerialCode(@Body @NotNull Map<String, String> serialCode);

    @POST("app/v1/user/add_group/{groupId}")
    @NotNull
    Observable<CommonResponse<Boolean>> addGroupFor(@Path("groupId") int groupId);
}
