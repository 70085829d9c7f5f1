package unnamed

/**
 * 视频全屏切换事件。id is the resource whose player changes, isFull its new state.
 */
class VideoFullScreenEvent(val id: Int, val isFull: Boolean)
