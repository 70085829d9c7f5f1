package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J$\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\u000e\b\u0001\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007H'\u00a8\u0006\t"}, d2 = {"Lcom/bribemex/wcsc/http/api/ADBannerApi;", "", "adBannerList", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "Lcom/bribemex/wcsc/http/response/ADBannerRes;", "adTypes", "", "", "http_release"}, k = 1)
public interface AdBannerApi {
    @retrofit2.http.POST(value = "app/v1/ad_banner/list")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Observable<com.bribemex.wcsc.http.response.base.CommonResponse<com.bribemex.wcsc.http.response.ADBannerRes>> adBannerList(@retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    java.util.List<java.lang.String> adTypes);
}
