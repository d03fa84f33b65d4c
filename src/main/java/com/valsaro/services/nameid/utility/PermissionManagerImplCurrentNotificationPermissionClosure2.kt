/*
 * Returns a read-only StateFlow view of PermissionManagerImpl.notificationStateFlow; every call
 * wraps the same underlying flow through the shared singleton instance.
 */
package com.valsaro.services.nameid.utility

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PermissionManagerImplCurrentNotificationPermissionClosure2 : () -> StateFlow<PermissionManager.PermissionState> {
    companion object { val instance = PermissionManagerImplCurrentNotificationPermissionClosure2() }
    override operator fun invoke() = PermissionManagerImpl.notificationStateFlow.asStateFlow()
}
