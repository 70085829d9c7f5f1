package com.bribemex.wcsc.base.bean

/**
 * The user's profile. gender and age hold the ids of the chosen GENDER and AGE tags,
 * regionTagId and positionTagId those of the region and profession tags; coverUrl is the avatar's
 * OSS object key. infoCompleted is false until the profile has been filled in once.
 */
data class UserInfo(
    var infoCompleted: Boolean?,
    var nickName: String?,
    var mobile: String?,
    var coverUrl: String?,
    var gender: Int?,
    var age: Int?,
    var regionTagId: Int?,
    var positionTagId: Int?,
    var regionTags: List<TagInfo>?,
    var positionTags: List<TagInfo>?
)
