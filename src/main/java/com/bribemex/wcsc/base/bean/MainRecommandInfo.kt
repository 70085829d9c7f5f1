package com.bribemex.wcsc.base.bean

/**
 * The content pushed at the top of the home page, with its audio and teacher.
 */
data class MainRecommandInfo(
    val id: Int,
    val title: String?,
    val coverUrl: String?,
    val audio: MediaInfo?,
    val teacher: TeacherInfo?
)
