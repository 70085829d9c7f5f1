package unnamed

/**
 * The app's backend API.
 */
object RetrofitManager : BaseApiService() {
    override fun getApiBaseUrl(): String {
        // Typed as a value, Companion names the Java static field and not the nested class.
        val urlConfig: HttpBaseUrlConfig.Companion = HttpBaseUrlConfig.Companion
        return urlConfig.apiWcscBaseUrl
    }
}
