/*
 * Builds a bit mask of permission states: 1 for contact plus overlay, 2 for call log, 4 for
 * display and 8 for phone state. For example, holding only call log and phone state gives 10.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.repo.PermissionRepository as PermissionChecker2

open class PermissionMaskUseCase(private val permRepo: PermissionChecker2): UseCase<Context, Int>() {

    override fun doExecute(params: Context): Int {
        var result = 0
        val context = params
        if (permRepo.hasContactPermission(context) && permRepo.hasOverlayPermission(context)) { result = result or 1 }
        if (permRepo.hasCallLogPermission(context)) { result = result or 2 }
        if (permRepo.hasDisplayPermission(context)) { result = result or 4 }
        if (permRepo.hasPhoneStatePermission(context)) { result = result or 8 }

        return result
    }
}
