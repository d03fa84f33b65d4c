/*
 * Adapts a PermissionLauncherCallback into a (permission, requestCode) function that reports that
 * permission as granted through onPermissionGranted.
 */
package com.valsaro.services.nameid.utility

internal class PermissionManagerImplPostPermissionResultClosure(private val receiver: PermissionLauncherCallback): (String, PermissionManager.RequestCode) -> Unit {
    override operator fun invoke(permission: String, requestCode: PermissionManager.RequestCode) { receiver.onPermissionGranted(permission, requestCode) }
}
