package com.zaltevo.engage.core.util

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Device and build settings read by the SDK.
 */
object Config {

    /** A boolean system property such as `log.tag.enable_debug_logs`. */
    fun getBoolean(key: String, default: Boolean): Boolean =
        System.getProperty(key)?.toBoolean() ?: default

    fun getDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    /** The screen density that content downloads ask for. */
    fun fromContext(context: Context): Int = getDpi(context)

    /** The app's standby bucket (API 28+). */
    fun getStandbyBucket(context: Context): Int =
        (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).appStandbyBucket

    /** Whether the user restricted the app's background work (API 28+). */
    fun isRestricted(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    /** Whether the app may draw over other apps. */
    fun isEnabled(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun currentTimestamp(): Long = System.currentTimeMillis()
}
