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
}
