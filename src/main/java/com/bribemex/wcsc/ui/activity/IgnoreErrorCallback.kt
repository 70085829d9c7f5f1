/*
 * A callback that accepts any Throwable and silently drops it.
 */
package com.bribemex.wcsc.ui.activity

internal val IgnoreErrorCallback: (Throwable) -> Unit = {
    // Do nothing
}
