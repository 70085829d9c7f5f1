package unnamed;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/bribemex/wcsc/http/api/ADBannerApi;", "invoke"}, k = 3)
final class AdBannerApiProvider extends Lambda<AdBannerApi> implements Function0<AdBannerApi> {
    public static final AdBannerApiProvider INSTANCE = new AdBannerApiProvider();

    AdBannerApiProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final AdBannerApi invoke() {
        return RetrofitManager.INSTANCE.create(AdBannerApi.class);
    }
}
