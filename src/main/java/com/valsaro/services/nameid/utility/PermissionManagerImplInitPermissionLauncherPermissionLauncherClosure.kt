/*
 * Forwards each permission launcher result (the activity, the map of permission name to granted
 * flag, the request code and an optional callback) unchanged to the held PermissionManagerImpl's
 * postPermissionResult.
 */
package com.valsaro.services.nameid.utility

import android.app.Activity

internal class PermissionManagerImplInitPermissionLauncherPermissionLauncherClosure(private val receiver: PermissionManagerImpl): (Activity, HashMap<String, Boolean>, PermissionManager.RequestCode, PermissionLauncherCallback?) -> Unit {
    override operator fun invoke(activity: Activity, permissionResults: HashMap<String, Boolean>, requestCode: PermissionManager.RequestCode, callback: PermissionLauncherCallback?) { receiver.postPermissionResult(activity,  permissionResults, requestCode, callback) }
}
