package unnamed

import android.app.Activity
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast

/*
 * The extension forms of AndroidExtensionsKt for Kotlin callers. Kotlin cannot call a Java class's
 * statics as extensions, so these hand over to AndroidExtensionsKt, which holds the logic and which
 * Java callers use directly.
 */

fun Activity.getMColor(@ColorRes resID: Int): Int = AndroidExtensionsKt.getMColor(this, resID)

fun Fragment.getMColor(@ColorRes resID: Int): Int = AndroidExtensionsKt.getMColor(this, resID)

fun View.getMColor(@ColorRes resID: Int): Int = AndroidExtensionsKt.getMColor(this, resID)

fun Activity.getMDimension(@DimenRes resID: Int): Float = AndroidExtensionsKt.getMDimension(this, resID)

fun Fragment.getMDimension(@DimenRes resID: Int): Float = AndroidExtensionsKt.getMDimension(this, resID)

fun View.getMDimension(@DimenRes resID: Int): Float = AndroidExtensionsKt.getMDimension(this, resID)

fun Activity.getMString(@StringRes resID: Int): String = AndroidExtensionsKt.getMString(this, resID)

fun Activity.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT): Toast =
        AndroidExtensionsKt.showToast(this, msg, duration)

fun Fragment.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT): Toast =
        AndroidExtensionsKt.showToast(this, msg, duration)
