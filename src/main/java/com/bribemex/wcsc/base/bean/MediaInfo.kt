package com.bribemex.wcsc.base.bean

/**
 * A playable media: linkUrl is its Aliyun VOD media id, duration its length in milliseconds.
 */
data class MediaInfo(
    val linkUrl: String?,
    val duration: Long?
)
