package unnamed

/**
 * Times as the lists show them.
 */
object TimeFormatter {

    /**
     * A time in milliseconds to the minute, such as "2019-05-01 09:30".
     */
    fun formatTime(ms: Long): String = TimeUtil.timeFormat(ms, "yyyy-MM-dd HH:mm")
}
