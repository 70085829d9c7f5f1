package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001e\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'J\u001e\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\t0\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'J\u0014\u0010\u000b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u00040\u0003H'\u00a8\u0006\r"}, d2 = {"Lcom/bribemex/wcsc/http/api/ContentApi;", "", "detail", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "Lcom/bribemex/wcsc/base/bean/ContentInfo;", "contentId", "", "getContentTags", "Lcom/bribemex/wcsc/http/response/base/CommonListResponse;", "Lcom/bribemex/wcsc/base/bean/TagInfo;", "getMainRecommand", "Lcom/bribemex/wcsc/base/bean/MainRecommandInfo;", "http_release"}, k = 1)
public interface ContentApi {
    @retrofit2.http.GET(value = "app/v1/content/get_main_recommand")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Observable<com.bribemex.wcsc.http.response.base.CommonResponse<com.bribemex.wcsc.base.bean.MainRecommandInfo>> getMainRecommand();

    @retrofit2.http.GET(value = "app/v1/content/get_content/{id}")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Observable<com.bribemex.wcsc.http.response.base.CommonResponse<com.bribemex.wcsc.base.bean.ContentInfo>> detail(@retrofit2.http.Path(value = "id")
    int contentId);

    @retrofit2.http.GET(value = "app/v1/content/get_tags/{contentId}")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Observable<com.bribemex.wcsc.http.response.base.CommonListResponse<com.bribemex.wcsc.base.bean.TagInfo>> getContentTags(@retrofit2.http.Path(value = "contentId")
    int contentId);
}
