/*
 * Contract for registering, unregistering and refreshing, exposing two boolean states as
 * StateFlows.
 */
package com.valsaro.services.nameid.domain.usecase

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

interface VbcRepository {
    fun isEnabled(context: Context): Boolean
    val vbcState: StateFlow<Boolean>
    val registrationState: StateFlow<Boolean>
    fun register(context: Context, source: String?)
    /**
     * Both extra arguments default to null, so callers may pass only the context.
     */
    fun unregister(context: Context, oldNumber: String? = null, source: String? = null)
    fun refresh()

    companion object
}
