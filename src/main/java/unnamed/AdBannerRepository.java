package unnamed;

import com.bribemex.wcsc.base.menum.ADTypeEnum;
import com.bribemex.wcsc.http.response.ADBannerRes;

import java.util.ArrayList;

import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J%\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\n2\u0012\u0010\f\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u000e0\r\"\u00020\u000e\u00a2\u0006\u0002\u0010\u000fR\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0010", d2 = {"Lcom/bribemex/wcsc/repository/ADBannerRepository;", "", "()V", "mADBannerApi", "Lcom/bribemex/wcsc/http/api/ADBannerApi;", "getMADBannerApi", "()Lcom/bribemex/wcsc/http/api/ADBannerApi;", "mADBannerApi$delegate", "Lkotlin/Lazy;", "adBannerList", "Lio/reactivex/Observable;", "Lcom/bribemex/wcsc/http/response/ADBannerRes;", "adTypes", "", "Lcom/bribemex/wcsc/base/menum/ADTypeEnum;", "([Lcom/bribemex/wcsc/base/menum/ADTypeEnum;)Lio/reactivex/Observable;", "app_release"}, k = 1)
public final class AdBannerRepository {
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdBannerRepository.class), "mADBannerApi", "getMADBannerApi()Lcom/bribemex/wcsc/http/api/ADBannerApi;"))};
    public static final AdBannerRepository INSTANCE = new AdBannerRepository();
    private static final Lazy adBannerApiLazy = LazyKt.lazy(AdBannerApiProvider.INSTANCE);

    private AdBannerRepository() {
    }

    @NotNull
    public final Observable<ADBannerRes> adBannerList(@NotNull ADTypeEnum... adTypes) {
        Intrinsics.checkParameterIsNotNull(adTypes, "adTypes");
        ArrayList<String> adTypeNames = new ArrayList<>();
        for (ADTypeEnum adType : adTypes) {
            adTypeNames.add(adType.name());
        }
        Observable observable = getMADBannerApi().adBannerList(adTypeNames).flatMap(AdBannerMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "mADBannerApi.adBannerLis\u2026      }\n                }");
        return observable;
    }

    private final AdBannerApi getMADBannerApi() {
        Lazy lazy = adBannerApiLazy;
        KProperty kProperty = $$delegatedProperties[0];
        return (AdBannerApi) lazy.getValue();
    }
}
