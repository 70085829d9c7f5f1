/*
 * A callback that takes an optional Boolean and discards it.
 */
package com.bribemex.wcsc.ui.activity

internal val IgnoreBooleanCallback: (Boolean?) -> Unit = {
    // Do nothing
}
