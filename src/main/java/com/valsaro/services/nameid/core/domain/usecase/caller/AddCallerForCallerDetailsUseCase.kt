/*
 * Adds caller details through a CallerRepo. It offers a suspend call and a deprecated
 * CompletableFuture wrapper for code that runs outside coroutines.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.model.CallerDetailsData

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

class AddCallerForCallerDetailsUseCase(
    private val callerRepo: CallerRepo,
    private val javaScope: CoroutineScope = GlobalScope
) {
    suspend fun addCallerDetails(callerDetails: CallerDetailsData) {
        callerRepo.addCallerDetails(callerDetails)
    }

    /**
     * Runs addCallerDetails in javaScope. The future completes when the repository call finishes,
     * or exceptionally if that call throws.
     */
    @Deprecated("No completion consumer", ReplaceWith("addCallerDetails(callerDetails)"))
    fun addCallerDetailsAsync(callerDetails: CallerDetailsData): CompletableFuture<Unit> =
        javaScope.future { addCallerDetails(callerDetails) }
}
