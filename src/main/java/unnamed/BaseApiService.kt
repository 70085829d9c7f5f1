package unnamed

import com.bribemex.wcsc.http.response.base.BaseResponse
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds one Retrofit for a base URL and creates the API interfaces on it. Every service shares one
 * HTTP client, which sends the session token of the logged-in user with each call (as the cookie
 * the H5 pages use too) and, when the backend answers that the session has expired, ends the
 * session, tells the screens as a logout does ([LogoutEvent]) and posts [TokenExpiredEvent].
 */
abstract class BaseApiService {

    private val retrofit: Retrofit by lazy { buildRetrofit() }

    abstract fun getApiBaseUrl(): String

    protected open fun buildRetrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(getApiBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(getHttpClient())
            .build()

    fun getHttpClient(): OkHttpClient = httpClient

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        const val SESSION_COOKIE = "CPOCARSESSIONID"

        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        // A call that names its own session (as login does with the new token) keeps it.
                        val token = UserInfoHelper.getAppToken()
                        val sendsSession = !token.isNullOrEmpty() && chain.request().header("Cookie") == null
                        val request = if (!sendsSession) chain.request() else chain.request().newBuilder()
                                .header("Cookie", "$SESSION_COOKIE=$token")
                                .build()
                        val response = chain.proceed(request)
                        if (sendsSession && isTokenExpired(response.peekBody(Long.MAX_VALUE).string())) {
                            UserInfoHelper.logout()
                            EventBus.getDefault().post(LogoutEvent())
                            EventBus.getDefault().post(TokenExpiredEvent())
                        }
                        response
                    }
                    .build()
        }

        private fun isTokenExpired(body: String): Boolean = try {
            val json = JsonParser().parse(body)
            json.isJsonObject && json.asJsonObject.get("result")?.takeIf { it.isJsonPrimitive }?.asString ==
                    BaseResponse.TOKEN_EXPIRED
        } catch (e: RuntimeException) {
            false
        }
    }
}
