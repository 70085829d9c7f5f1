package com.bribemex.wcsc.base.event

import com.bribemex.wcsc.base.menum.AudioStateEnum

/**
 * 音频播放状态变更事件
 */
class AudioStateChangeEvent(val state: AudioStateEnum)
