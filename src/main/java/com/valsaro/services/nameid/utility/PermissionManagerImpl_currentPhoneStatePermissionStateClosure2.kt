/*
 * Creates a new phone-state MutableStateFlow starting at PermissionState.None on every invocation,
 * so calls through the shared singleton still yield independent flows.
 */
package com.valsaro.services.nameid.utility

import kotlinx.coroutines.flow.MutableStateFlow

internal class PermissionManagerImpl_currentPhoneStatePermissionStateClosure2 : () -> MutableStateFlow<PermissionManager.PermissionState> {
    companion object { val instance = PermissionManagerImpl_currentPhoneStatePermissionStateClosure2() }
    override operator fun invoke(): MutableStateFlow<PermissionManager.PermissionState> = MutableStateFlow(PermissionManager.PermissionState.None)
}
