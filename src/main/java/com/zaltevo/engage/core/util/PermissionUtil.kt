/*
 * Answers whether the app holds particular permissions: each permission check passes one manifest
 * permission to a shared helper that compares checkSelfPermission with PERMISSION_GRANTED, except
 * the overlay check, which asks Settings.canDrawOverlays. The functions are @JvmStatic so Java
 * callers can reach them without going through INSTANCE.
 */
package com.zaltevo.engage.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.annotation.Keep

@Keep
object PermissionUtil {
    /**
     * Returns false for denied permissions and also for permissions not declared in the manifest.
     */
    private fun checkPermission(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun canReadCallLog(context: Context): Boolean {
        return checkPermission(
            context,
            Manifest.permission.READ_CALL_LOG
        )
    }

    @JvmStatic
    fun canReadContacts(context: Context): Boolean {
        return checkPermission(
            context,
            Manifest.permission.READ_CONTACTS
        )
    }

    @JvmStatic
    fun hasPhoneState(context: Context): Boolean {
        return checkPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    @JvmStatic
    fun canWriteContacts(context: Context): Boolean {
        return checkPermission(
            context,
            Manifest.permission.WRITE_CONTACTS
        )
    }

    /**
     * Overlay access is a special setting the user toggles rather than a runtime permission, so
     * checkSelfPermission would not reflect it.
     */
    @JvmStatic
    fun canShowOverlays(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }
}
