package unnamed

import com.orhanobut.hawk.Hawk

/**
 * Turns the OSS object keys that the server hands out into full image URLs, with the bucket and
 * endpoint that the server names.
 */
object ImageLoader {

    private const val LS_KEY_OSS_BUCKET_NAME = "ls_key_oss_bucket_name"
    private const val LS_KEY_OSS_END_POINT = "ls_key_oss_end_point"

    private var bucketName: String? = null
    private var endPoint: String? = null

    /**
     * Restores the bucket and endpoint from the last start. Hawk must be built first.
     */
    fun init() {
        bucketName = Hawk.get(LS_KEY_OSS_BUCKET_NAME)
        endPoint = Hawk.get(LS_KEY_OSS_END_POINT)
    }

    /**
     * Keeps the bucket and endpoint that the server sent (with the banners), also for later
     * starts.
     */
    fun setOssInfo(bucketName: String?, endPoint: String?) {
        this.bucketName = bucketName
        this.endPoint = endPoint
        Hawk.put(LS_KEY_OSS_BUCKET_NAME, bucketName)
        Hawk.put(LS_KEY_OSS_END_POINT, endPoint)
    }

    /**
     * Hands the full URL of an object key to callback, on the caller's thread. The URL is the
     * bucket's own host on the endpoint, for example key "user_avatar/a.jpg" in bucket "wcsc" on
     * "oss-cn-hangzhou.aliyuncs.com" gives "https://wcsc.oss-cn-hangzhou.aliyuncs.com/user_avatar/a.jpg"
     * (an endpoint written with "http://" keeps that scheme). A value that is already an http(s)
     * URL is handed on as it is, and so is every key while the bucket or endpoint is unknown. A
     * null or empty key gives null.
     */
    fun loadImage(url: String?, callback: (String?) -> Unit) {
        callback(fullUrlOf(url))
    }

    private fun fullUrlOf(key: String?): String? {
        if (key.isNullOrEmpty()) {
            return null
        }
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key
        }
        val bucket = bucketName
        val host = endPoint
        if (bucket.isNullOrEmpty() || host.isNullOrEmpty()) {
            return key
        }
        val scheme = if (host.startsWith("http://")) "http://" else "https://"
        return scheme + bucket + "." + host.removePrefix(scheme).trimEnd('/') + "/" + key.trimStart('/')
    }
}
