package unnamed;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lcom/bribemex/wcsc/base/util/HttpBaseUrlConfig;", "", "()V", "Companion", "base_release"}, k = 1)
public final class HttpBaseUrlConfig {
    public static final @NotNull HttpBaseUrlConfig.Companion Companion = new HttpBaseUrlConfig.Companion(null);

    @Metadata(
            mv = {1, 1, 11},
            bv = {1, 0, 2},
            d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004J\u0006\u0010\u0005\u001a\u00020\u0004J\u0006\u0010\u0006\u001a\u00020\u0004\u00a8\u0006\u0007"},
            d2 = {"Lcom/bribemex/wcsc/base/util/HttpBaseUrlConfig$Companion;", "", "()V", "getApiLoginBaseUrl", "", "getApiWcscBaseUrl", "getH5BaseUrl", "base_release"},
            k = 1
    )
    public static final class Companion {
        public final @NotNull String getApiLoginBaseUrl() {
            return serverOr("https://auth.service.example/api/");
        }

        public final @NotNull String getApiWcscBaseUrl() {
            return serverOr("https://api.service.example/api/");
        }

        public final @NotNull String getH5BaseUrl() {
            return serverOr("https://h5.service.example/");
        }

        /**
         * The stand-in server's URL when the setting wcsc.server (a Java system property) names one,
         * otherwise url.
         */
        public final @NotNull String serverOr(@NotNull String url) {
            return System.getProperty("wcsc.server", url);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
