package unnamed;

import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.http.response.base.BaseResponse;
import com.bribemex.wcsc.http.response.base.CommonListResponse;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap;

import java.util.List;

import io.reactivex.Observable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The tag tree, the user's own tags, and the resource lists by tag and by search key.
 */
public interface TagApi {
    /** The top-level tags of the tag square, without their children. */
    @GET("app/v1/tag/list_top_level")
    @NotNull
    Observable<CommonListResponse<TagInfo>> listTopLevelTags();

    /** The tags of these ids, each with its children. */
    @POST("app/v1/tag/list_by_ids")
    @NotNull
    Observable<CommonListResponse<TagInfo>> listByIds(@Body @NotNull List<Integer> ids);

    /** The top-level tags of these types (such as GENDER, AGE, PROFESSION, REGION), each with its children. */
    @POST("app/v1/tag/list_by_types")
    @NotNull
    Observable<CommonListResponse<TagInfo>> listByTypes(@Body @NotNull List<String> tagTypes);

    /** The recommended (hot) tags. */
    @GET("app/v1/tag/list_recommand")
    @NotNull
    Observable<CommonListResponse<TagInfo>> recommandTags();

    /**
     * The tabs of the Discovery page: the list tags (RECOMMAND, LATEST, SPECIAL_COLUMN), then the
     * user's own tags, or the hot tags for a user without any.
     */
    @GET("app/v1/tag/list_discovery")
    @NotNull
    Observable<CommonListResponse<TagInfo>> discoveryTags();

    @GET("app/v1/tag/get_user_tags")
    @NotNull
    Observable<CommonListResponse<TagInfo>> getUserCustomTags();

    /** Replaces the user's own tags with these, in this order. */
    @POST("app/v1/tag/save_user_tags")
    @NotNull
    Observable<BaseResponse> saveUserCustomTags(@Body @NotNull List<Integer> tagIds);

    /** The recommended resources (the hot section of the home page). */
    @GET("app/v1/tag/get_recommand_resources")
    @NotNull
    Observable<CommonListResponse<ResourceInfo>> getRecommandResource();

    /**
     * One page (pageNum from 1) of the resources of a tag; without a tagId, of a list type
     * such as LATEST.
     */
    @GET("app/v1/tag/get_resources")
    @NotNull
    Observable<CommonResponse<ListWithTotalWrap<ResourceInfo>>> getResourceByTag(@Query("tagId") @Nullable Integer tagId, @Query("tagType") @Nullable String tagType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** One page of the resources that match key; type null for all, CONTENT or SPECIAL_COLUMN. */
    @GET("app/v1/tag/search")
    @NotNull
    Observable<CommonResponse<ListWithTotalWrap<ResourceInfo>>> searchContent(@Query("type") @Nullable String type, @Query("key") @NotNull String key, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
