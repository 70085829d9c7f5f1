package com.bribemex.wcsc.base.bean

/**
 * One chapter of a special column's course outline, with its lessons.
 */
data class CourseOutlineWrap(
    val title: String?,
    val contents: List<ContentInfo>?
)
