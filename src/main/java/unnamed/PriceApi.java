package unnamed;

import com.bribemex.wcsc.base.bean.BuyPriceInfo;
import com.bribemex.wcsc.http.request.GoodsReq;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import io.reactivex.Observable;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001e\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'\u00a8\u0006\b", d2 = {"Lcom/bribemex/wcsc/http/api/PriceApi;", "", "searchGoodsPrice", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "Lcom/bribemex/wcsc/base/bean/BuyPriceInfo;", "req", "Lcom/bribemex/wcsc/http/request/GoodsReq;", "http_release"}, k = 1)
public interface PriceApi {
    @POST("app/v1/price/search_goods_price")
    @NotNull
    Observable<CommonResponse<BuyPriceInfo>> searchGoodsPrice(@Body @NotNull GoodsReq goodsReq);
}
