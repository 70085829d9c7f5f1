package com.bribemex.wcsc.base.event

/**
 * 播放音频变更事件。picture is the cover's object key, id the resource played.
 */
class AudioContentChangeEvent(val picture: String?, val id: Int?)
