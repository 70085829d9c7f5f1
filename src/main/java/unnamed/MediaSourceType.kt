package unnamed

/**
 * 媒体源类型：the kind of source a [MediaSourceModel] hands to the Aliyun VOD player.
 */
enum class MediaSourceType {
    /** A local file or URL (AliyunLocalSource) */
    TYPE_URL,
    /** A video id with STS credentials (AliyunVidSts) */
    TYPE_STS,
    /** A video id with a play auth (AliyunPlayAuth) */
    TYPE_AUTH,
    /** A video id played through MPS (AliyunVidSource) */
    TYPE_MPS,
    /** Nothing the player can play */
    TYPE_ERROR_NOT_PLAY
}
