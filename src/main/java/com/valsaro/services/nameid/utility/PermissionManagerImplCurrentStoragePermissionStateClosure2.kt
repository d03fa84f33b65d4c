/*
 * Returns a read-only StateFlow view of PermissionManagerImpl.storageStateFlow; every call wraps
 * the same underlying flow through the shared singleton instance.
 */
package com.valsaro.services.nameid.utility

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PermissionManagerImplCurrentStoragePermissionStateClosure2 : () -> StateFlow<PermissionManager.PermissionState> {
    companion object { val instance = PermissionManagerImplCurrentStoragePermissionStateClosure2() }
    override operator fun invoke() = PermissionManagerImpl.storageStateFlow.asStateFlow()
}
