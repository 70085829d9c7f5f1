package unnamed

/**
 * 应用配置
 */
object AppConfig {

    /**
     * H5页面根地址, ending in "/". Read on every call, so it follows HttpBaseUrlConfig's setting.
     */
    val h5Url: String
        get() {
            // Typed as a value, Companion names the Java static field and not the nested class.
            val urlConfig: HttpBaseUrlConfig.Companion = HttpBaseUrlConfig.Companion
            return urlConfig.h5BaseUrl
        }
}
