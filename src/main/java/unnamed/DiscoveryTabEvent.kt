package unnamed

/**
 * 切换首页底部tab事件。index is the bottom tab, 0 to 4 (MainActivity.BOTTOM_ITEM_*).
 */
class DiscoveryTabEvent(val index: Int)
