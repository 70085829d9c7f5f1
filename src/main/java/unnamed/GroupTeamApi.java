package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0014\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u0003H'\u00a8\u0006\u0006"}, d2 = {"Lcom/bribemex/wcsc/http/api/GroupTeamApi;", "", "getGroupTeamList", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/base/CommonListResponse;", "Lcom/bribemex/wcsc/base/bean/GroupTeamInfo;", "http_release"}, k = 1)
public interface GroupTeamApi {
    @retrofit2.http.GET(value = "app/v1/group_team/exclusive")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Observable<com.bribemex.wcsc.http.response.base.CommonListResponse<com.bribemex.wcsc.base.bean.GroupTeamInfo>> getGroupTeamList();
}
