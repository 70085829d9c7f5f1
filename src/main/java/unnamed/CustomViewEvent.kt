package unnamed

import android.view.View

/**
 * H5视频全屏事件：the WebView's fullscreen view for resource id, to be shown (isFull) or removed.
 */
class CustomViewEvent(val id: Int, val isFull: Boolean, val view: View)
