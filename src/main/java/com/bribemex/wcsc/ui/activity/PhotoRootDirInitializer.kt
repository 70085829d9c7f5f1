package com.bribemex.wcsc.ui.activity

import com.bribemex.wcsc.BaseAppApplication
import java.io.File

/**
 * The directory of the profile screen's camera shots and crops (its `mRootDir`): "photo" in the
 * app's external cache, which the app's FileProvider shares (res/xml/file_paths.xml) and the crop
 * app can write to; the internal cache when there is no external storage.
 */
object PhotoRootDirInitializer : () -> String {

    override fun invoke(): String {
        val app = BaseAppApplication.getInstance()
        return File(app.externalCacheDir ?: app.cacheDir, "photo").absolutePath
    }
}
