package com.bribemex.wcsc.base.bean

import android.content.DialogInterface

/**
 * A dialog button or list item: its text and what a click does.
 */
data class CustomDialogItemInfo(
    val title: String,
    val listener: DialogInterface.OnClickListener?
)
