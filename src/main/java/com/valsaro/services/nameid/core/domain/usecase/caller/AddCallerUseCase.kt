/*
 * Adds a single caller through the repository. It has a suspend entry point and a deprecated
 * wrapper that returns a future and runs in javaScope.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.Caller

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

class AddCallerUseCase(private val callerRepo: CallerRepo = AppServiceLocator.provideCallerRepo(),
                       private val javaScope: CoroutineScope = GlobalScope
) {
    suspend fun addCaller(caller: Caller) {
        callerRepo.addCaller(caller)
    }

    /**
     * The returned future finishes only after addCaller returns, and an exception from the
     * repository completes it exceptionally.
     */
    @Deprecated("No completion consumer", ReplaceWith("addCaller(caller)"))
    fun addCallerAsync(caller: Caller): CompletableFuture<Unit> =
        javaScope.future { addCaller(caller) }
}
