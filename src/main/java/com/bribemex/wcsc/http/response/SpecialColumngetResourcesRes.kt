package com.bribemex.wcsc.http.response

import com.bribemex.wcsc.base.bean.CourseOutlineWrap

/**
 * The resources of a special column: its course outline, chapter by chapter.
 */
class SpecialColumngetResourcesRes(val outlines: List<CourseOutlineWrap>? = null)
