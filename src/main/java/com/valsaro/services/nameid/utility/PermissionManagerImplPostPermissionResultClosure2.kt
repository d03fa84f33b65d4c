/*
 * Adapts a PermissionLauncherCallback into a (permission, requestCode) function that reports that
 * permission as denied through onPermissionDenied.
 */
package com.valsaro.services.nameid.utility

internal class PermissionManagerImplPostPermissionResultClosure2(private val receiver: PermissionLauncherCallback): (String, PermissionManager.RequestCode) -> Unit {
    override operator fun invoke(permission: String, requestCode: PermissionManager.RequestCode) { receiver.onPermissionDenied(permission, requestCode) }
}
