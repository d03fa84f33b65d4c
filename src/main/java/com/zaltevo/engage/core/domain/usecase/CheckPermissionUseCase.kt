/*
 * Answers whether one EngagePermission is satisfied by mapping it to a private check that combines
 * PermissionRepository results with ComponentRepository state. doExecute dispatches on the enum.
 * The contact check also needs the component feature enabled and the overlay permission, and the
 * display check reuses the contact, role, call log and phone state checks. Most checks log their
 * outcome at verbose level before returning.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import android.os.Build
import com.zaltevo.engage.core.domain.model.EngagePermission
import com.zaltevo.engage.core.domain.repo.ComponentRepository
import com.zaltevo.engage.core.domain.repo.PermissionRepository as PermissionChecker2
import com.zaltevo.engage.core.util.log.L

/**
 * This class consolidates the various permission checks, including whether the contact
 * component is enabled.
 *
 * Display is granted when the contact permission is held, or otherwise when the role and
 * phone state checks (and, from API 28, the call log check) all pass.
 */
open class CheckPermissionUseCase(
    private val permRepo: PermissionChecker2,
    private val compRepo: ComponentRepository
): UseCase<CheckPermissionUseCase.Params, Boolean>() {
    data class Params(val context: Context, val perm: EngagePermission)

    override fun doExecute(params: Params): Boolean {
        /**
         * The when is used as an expression and has no else branch, so adding an EngagePermission
         * constant needs a new branch here before this compiles.
         */
        return when (params.perm) {
            EngagePermission.CONTACT -> hasContactPermission(params.context)
            EngagePermission.CALL_LOG -> hasCallLogPermission(params.context)
            EngagePermission.PHONE_STATE -> hasPhoneStatePermission(params.context)
            EngagePermission.OVERLAY -> hasRolePermission(params.context)
            EngagePermission.ANY_TO_DISPLAY_CONTENT -> hasDisplayPermission(params.context)
        }
    }

    internal fun hasContactPermission(context: Context): Boolean {
        // Short-circuits, so when the feature is disabled neither repository permission is
        // queried; all three must hold.
        val hasPerm = compRepo.isFeatureEnabled() &&
                permRepo.hasContactPermission(context) && permRepo.hasOverlayPermission(context)
        L.v("Has Contact Permission? $hasPerm")
        return hasPerm
    }

    private fun hasCallLogPermission(context: Context): Boolean {
        val hasPerm = permRepo.hasCallLogPermission(context)
        L.v("Has CallLog Permission? $hasPerm")
        return hasPerm
    }

    private fun hasDisplayPermission(context: Context): Boolean {
        // Because of ||, a passing contact check skips the rest, and each later check in a chain
        // runs and logs only while the previous one passed.
        return hasContactPermission(context) ||
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                hasRolePermission(context) &&
                        hasCallLogPermission(context) &&
                        hasPhoneStatePermission(context)
             } else {
                 hasRolePermission(context) &&
                         hasPhoneStatePermission(context)
             }
    }

    internal fun hasRolePermission(context: Context): Boolean {
        // Combines the component's own contact flag with the phone state permission read straight
        // from the repository, without the logging done in hasPhoneStatePermission.
        return compRepo.hasContactPermission() &&
                permRepo.hasPhoneStatePermission(context)
    }

    private fun hasPhoneStatePermission(context: Context): Boolean {
        val hasPerm = permRepo.hasPhoneStatePermission(context)
        L.v("Has Phone State Permission? $hasPerm")
        return hasPerm
    }
}
