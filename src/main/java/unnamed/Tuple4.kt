package unnamed

/**
 * Four values travelling together, such as the results of four zipped requests.
 */
data class Tuple4<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
