package com.bribemex.wcsc.ui.activity

import android.view.View
import unnamed.ImageLoader
import unnamed.ShareInfo

internal class ShareClickListener(val activity: ResourceDetailActivity) : View.OnClickListener {

    /**
     * Does nothing while the activity has no shareInfo. Otherwise it resolves the full picture URL
     * before the dialog opens.
     */
    override fun onClick(v: View?) {
        // A copy, since ShareDialogCallback writes the full picture URL and the app name into it.
        val info = activity.shareInfo?.let { ShareInfo().apply { title = it.title; desc = it.desc; imageUrl = it.imageUrl; linkUrl = it.linkUrl } }
        if (info != null) {
            val imageUrl = info.imageUrl
            ImageLoader.loadImage (imageUrl,
                    ShareDialogCallback (info, this@ShareClickListener)
            )
        }
    }
}
