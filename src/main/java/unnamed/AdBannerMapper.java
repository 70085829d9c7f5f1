package unnamed;

import com.bribemex.wcsc.base.exception.EmptyDataException;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.response.ADBannerRes;
import com.bribemex.wcsc.http.response.base.CommonResponse;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u001a\u0012\u0006\u0012\u0004\u0018\u00010\u0002 \u0003*\f\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0018\u00010\u00010\u00012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00020\u0005H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/ADBannerRes;", "kotlin.jvm.PlatformType", "it", "Lcom/bribemex/wcsc/http/response/base/CommonResponse;", "apply"}, k = 3)
final class AdBannerMapper<T, R> implements Function {
    public static final AdBannerMapper INSTANCE = new AdBannerMapper<>();

    AdBannerMapper() {
    }

    @Override
    public Object apply(Object o) {
        return apply((CommonResponse) o);
    }

    public final Observable<ADBannerRes> apply(@NotNull CommonResponse<ADBannerRes> commonResponse) {
        Intrinsics.checkParameterIsNotNull(commonResponse, "it");
        if (commonResponse.isSuccess()) {
            // A success without data is the caller's "no ads" (EmptyDataException); just(null) would throw
            if (commonResponse.getData() == null) {
                return Observable.error(new EmptyDataException());
            }
            return Observable.just(commonResponse.getData());
        }
        return Observable.error(new ApiResultFailException(commonResponse.getResult(), commonResponse.getMessage()));
    }
}
