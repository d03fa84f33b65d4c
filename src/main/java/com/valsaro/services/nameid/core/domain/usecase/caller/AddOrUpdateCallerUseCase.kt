/*
 * Adds or updates one caller by wrapping it in a one-element list for the repository's batch call
 * addOrUpdateCallers.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.repository.caller.CallerRepoImpl
import com.valsaro.services.nameid.model.Caller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

class AddOrUpdateCallerUseCase(
    private val repo: CallerRepo = CallerRepoImpl(),
    private val javaScope: CoroutineScope = GlobalScope
) {
    suspend fun addOrUpdateCaller(caller: Caller) {
        repo.addOrUpdateCallers(listOf(caller))
    }
}
