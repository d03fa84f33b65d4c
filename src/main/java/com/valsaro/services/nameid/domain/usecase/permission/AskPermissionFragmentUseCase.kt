/*
 * Asks the fragment's permission checker to request its permission in two cases: when it is not
 * granted and a rationale is needed, or when it is a read-write permission and contacts access is
 * missing. Any exception is turned into a failed Result.
 */
package com.valsaro.services.nameid.domain.usecase.permission

import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionCheckerForFragment

class AskPermissionFragmentUseCase(private val permissionChecker: PermissionCheckerForFragment) {

    private val logTag = "AskPermissionUseCase#"

    operator fun invoke(): Result<Unit> {
        val invoke = "${logTag}invoke"
        return runCatching {
            if (!permissionChecker.isGranted && permissionChecker.needsRationale) {
                LogUtil.debug(invoke, "Request permission ${permissionChecker.permission}")
                permissionChecker.requestPermission()
            } else if (permissionChecker.isReadWrite() && !permissionChecker.areContactsGranted() && permissionChecker.needsRationale) {
                LogUtil.debug(invoke, "Request contact permission CONTACTS_READ_WRITE")
                permissionChecker.requestPermission()
            }
            // Success means nothing threw. It does not mean a request was made or that the
            // permission was granted.
            Result(true, Unit)
        }.getOrElse {
            LogUtil.e(invoke, "Error when getting permission ${permissionChecker.permission}", it)
            Result(false, Unit)
        }
    }
}
