package com.bribemex.wcsc.base.event

import com.bribemex.wcsc.base.bean.TagInfo

/**
 * 选中标签事件：the discovery tab shows this tag's page.
 */
class SelectTagEvent(val tagInfo: TagInfo)
