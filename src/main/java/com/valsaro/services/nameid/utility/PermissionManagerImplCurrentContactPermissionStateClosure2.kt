/*
 * Returns a read-only StateFlow view of PermissionManagerImpl.contactStateFlow; every call wraps
 * the same underlying flow through the shared singleton instance.
 */
package com.valsaro.services.nameid.utility

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PermissionManagerImplCurrentContactPermissionStateClosure2 : () -> StateFlow<PermissionManager.PermissionState> {
    companion object { val instance = PermissionManagerImplCurrentContactPermissionStateClosure2() }
    override operator fun invoke() = PermissionManagerImpl.contactStateFlow.asStateFlow()
}
