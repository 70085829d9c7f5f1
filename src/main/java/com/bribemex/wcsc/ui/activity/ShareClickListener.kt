package com.bribemex.wcsc.ui.activity

import android.view.View
import unnamed.ImageLoader

internal class ShareClickListener(val activity: ResourceDetailActivity) : View.OnClickListener {

    /**
     * Does nothing while the activity has no shareInfo. Otherwise it resolves the full picture URL
     * before the dialog opens.
     */
    override fun onClick(v: View?) {
        val info = activity.shareInfo
        if (info != null) {
            val imageUrl = info.picUrl
            ImageLoader.loadImage (imageUrl,
                    ShareDialogCallback (info, this@ShareClickListener)
            )
        }
    }
}
