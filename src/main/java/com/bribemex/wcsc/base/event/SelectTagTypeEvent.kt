package com.bribemex.wcsc.base.event

/**
 * 选中标签类型事件：the discovery tab shows the first page of this tag type.
 */
class SelectTagTypeEvent(val tagType: String)
