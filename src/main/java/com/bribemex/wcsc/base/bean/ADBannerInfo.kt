package com.bribemex.wcsc.base.bean

import com.bribemex.wcsc.base.menum.ADTypeEnum

/**
 * An ad: its slot, its image (an OSS object key) and the page a click opens.
 */
data class ADBannerInfo(
    val adType: ADTypeEnum?,
    val coverUrl: String?,
    val linkUrl: String?
)
