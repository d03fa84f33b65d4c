/*
 * Small extension helpers, kept by @Keep from removal during code shrinking: pretty printing for
 * collections and arrays, delegated to Util, and a lookup of the app's display label.
 */
package com.zaltevo.logr

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.zaltevo.logr.formatting.Util

@Keep
fun Collection<Any>.toPrettyString(): String {
    return Util.formatCollection(this)
}

@Keep
fun <T : Any?> Array<T>.toPrettyString(): String {
    return Util.formatArray(this)
}

@Keep
fun Context.appName(): String {
    val packageManager = packageManager
    val applicationInfo = try {
        packageManager.getApplicationInfo(this.applicationInfo.packageName, 0)
    } catch (exception: PackageManager.NameNotFoundException) {
        L.error(exception)
        // A missing package is logged and turns into the fallback label below.
        null
    }
    return if (applicationInfo != null) packageManager.getApplicationLabel(applicationInfo)
        .toString() else "UnknownAppName"
}
