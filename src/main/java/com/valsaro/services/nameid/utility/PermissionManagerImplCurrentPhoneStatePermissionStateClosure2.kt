/*
 * Returns a read-only StateFlow view of PermissionManagerImpl.phoneStateFlow; every call wraps the
 * same underlying flow through the shared singleton instance.
 */
package com.valsaro.services.nameid.utility

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PermissionManagerImplCurrentPhoneStatePermissionStateClosure2 : () -> StateFlow<PermissionManager.PermissionState> {
    companion object { val instance = PermissionManagerImplCurrentPhoneStatePermissionStateClosure2() }
    override operator fun invoke() = PermissionManagerImpl.phoneStateFlow.asStateFlow()
}
