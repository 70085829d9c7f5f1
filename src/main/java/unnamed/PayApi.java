package unnamed;

import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.http.request.CoinPayReq;
import com.bribemex.wcsc.http.request.CreateOrderReq;
import com.bribemex.wcsc.http.request.GiveFriendReq;
import com.bribemex.wcsc.http.response.PurchasedTypesRes;
import com.bribemex.wcsc.http.response.base.BaseResponse;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;
import io.reactivex.Observable;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'\u00a8\u0006\u0007", d2 = {"Lcom/bribemex/wcsc/http/api/PayApi;", "", "coinPay", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/BaseResponse;", "req", "Lcom/bribemex/wcsc/http/request/CoinPayReq;", "http_release"}, k = 1)
public interface PayApi {
    @POST("app/v1/payment/pay")
    @NotNull
    Observable<BaseResponse> coinPay(@Body @NotNull CoinPayReq coinPayReq);

    @POST("app/v1/payment/create_order")
    @NotNull
    Observable<CommonResponse<String>> createOrder(@Body @NotNull CreateOrderReq createOrderReq);

    @GET("app/v1/payment/purchased_types")
    @NotNull
    Observable<CommonResponse<PurchasedTypesRes>> getPurchasedTypes();

    @GET("app/v1/payment/list_purchased")
    @NotNull
    Observable<CommonResponse<ListWithTotalWrap<ResourceInfo>>> getPurchasedList(@Query("goodsType") @Nullable String goodsType, @Query("payType") @Nullable String payType, @Query("payTypeId") @Nullable Integer payTypeId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST("app/v1/payment/give_friend")
    @NotNull
    Observable<BaseResponse> giveFriend(@Body @NotNull GiveFriendReq giveFriendReq);
}
