/*
 * Given the resolved image URL, stores it and an app-name-suffixed title in the ShareInfo, then
 * shows a ShareDialog.
 */
package com.bribemex.wcsc.ui.activity

import com.bribemex.wcsc.R
import unnamed.ShareDialog
import unnamed.ShareInfo
import unnamed.getMString

internal class ShareDialogCallback(private val shareInfo: ShareInfo, private val listener: ShareClickListener) : (String?) -> Unit {
        override fun invoke(fullUrl: String?) {
            shareInfo.imageUrl = fullUrl
            // For example, title "Guide" becomes "Guide - " followed by the app_name string.
            shareInfo.title = shareInfo.title + " - " + listener.activity.getMString(R.string.app_name)
            ShareDialog(listener.activity, shareInfo).show()
        }

    }
