/*
 * Saves one Caller through the repository's list-based addOrUpdateCallers, and by default builds
 * its own CallerRepoImpl instead of using AppServiceLocator.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.repository.caller.CallerRepoImpl
import com.valsaro.services.nameid.model.Caller

class AddOrUpdateCallerUseCaseImpl(private val repo: CallerRepo = CallerRepoImpl()) {

    suspend fun addOrUpdateCaller(caller: Caller) {
        repo.addOrUpdateCallers(listOf(caller))
    }
}
