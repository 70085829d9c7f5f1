package com.bribemex.wcsc.base.menum

/**
 * The states of the background audio player.
 */
enum class AudioStateEnum {
    /** Nothing loaded */
    IDLE,
    /** Playing */
    START,
    PAUSE,
    STOP,
    /** Played to the end */
    COMPLETION,
    /** A seek has finished */
    SEEK_COMPLETE
}
