package unnamed;

import kotlin.Metadata;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\b\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\u0007"}, d2 = {"Lcom/bribemex/wcsc/http/WxPayApiService;", "Lcom/bribemex/wcsc/http/BaseApiService;", "()V", "buildRetrofit", "Lretrofit2/Retrofit;", "getApiBaseUrl", "", "http_release"}, k = 1)
public final class WxPayApiService extends BaseApiService {
    public static final WxPayApiService INSTANCE = new WxPayApiService();

    private WxPayApiService() {
    }

    @NotNull()
    @java.lang.Override()
    protected Retrofit buildRetrofit() {
        Retrofit retrofit = null;
        retrofit = new Retrofit.Builder().baseUrl(this.getApiBaseUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(this.getHttpClient()).build();
        return retrofit;
    }

    @NotNull()
    @java.lang.Override()
    public java.lang.String getApiBaseUrl() {
        return HttpBaseUrlConfig.Companion.serverOr("https://api.mch.weixin.qq.com/");
    }
}
