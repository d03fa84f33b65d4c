/*
 * Requests the checker's permission only when it is not granted and shouldAskPermission() is true.
 * The outcome is wrapped in a Result, and any exception gives Result(false).
 */
package com.valsaro.services.nameid.domain.usecase.permission

import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionChecker

class AskPermissionUseCase( private val permissionChecker: PermissionChecker) {

    private val logTag = "AskPermissionUseCase#"

    operator fun invoke(): Result<Unit> {
        val invoke = "${logTag}invoke"
        return runCatching {
            // If shouldAskPermission() is false, nothing is requested and the call still succeeds.
            if (!permissionChecker.isPermissionGranted() && permissionChecker.shouldAskPermission()) {
                LogUtil.debug(invoke, "Request permission ${permissionChecker.permission}")
                permissionChecker.requestPermission()
            }
            Result(true, Unit)
        }.getOrElse {
            // runCatching catches any Throwable here, not just Exception, and logs it before
            // returning Result(false).
            LogUtil.e(invoke, "Error when getting permission ${permissionChecker.permission}", it)
            Result(false, Unit)
        }
    }
}
