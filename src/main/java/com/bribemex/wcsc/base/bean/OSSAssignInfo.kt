package com.bribemex.wcsc.base.bean

/**
 * Temporary Aliyun OSS credentials (STS) for an upload; expiration is when they lapse.
 */
data class OSSAssignInfo(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String?
)
