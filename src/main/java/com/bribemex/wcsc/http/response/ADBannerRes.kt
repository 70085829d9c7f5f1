package com.bribemex.wcsc.http.response

import com.bribemex.wcsc.base.bean.ADBannerInfo

/**
 * The ads asked for, with the Aliyun OSS bucket and endpoint their images (object keys) are on.
 */
class ADBannerRes(val bucketName: String? = null, val endPoint: String? = null, val adBanners: List<ADBannerInfo>? = null)
