/*
 * Defines the caller storage operations that the use cases delegate to. They are suspend writes
 * for one caller, a batch, a number and details, plus one deprecated future-based batch add.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData

import java.util.concurrent.CompletableFuture

interface CallerRepo {
    suspend fun addCaller(caller: Caller)
    suspend fun addOrUpdateCallers(callers: List<Caller>)
    suspend fun addCallerForNumber(e164number: String)
    @Deprecated("deprecated async pattern")
    fun addCallersAsync(callers: List<Caller>): CompletableFuture<Unit>
    suspend fun addCallerDetails(callerDetails: CallerDetailsData)
}
