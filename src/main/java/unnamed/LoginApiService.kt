package unnamed

/**
 * The login service of the backend.
 */
object LoginApiService : BaseApiService() {
    override fun getApiBaseUrl(): String {
        // Typed as a value, Companion names the Java static field and not the nested class.
        val urlConfig: HttpBaseUrlConfig.Companion = HttpBaseUrlConfig.Companion
        return urlConfig.apiLoginBaseUrl
    }
}
