/*
 * Contract for receiving a granted or denied outcome per permission name, together with the
 * request code it belongs to.
 */
package com.valsaro.services.nameid.utility

interface PermissionLauncherCallback {

    fun onPermissionGranted(
        perm: String,
        requestCode: PermissionManager.RequestCode,
    )

    fun onPermissionDenied(
        perm: String,
        requestCode: PermissionManager.RequestCode,
    )
}
