/*
 * Passes a Caller straight to CallerRepo.addCaller, using the repository from
 * AppServiceLocator.provideCallerRepo() unless another one is passed in.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.Caller

class AddCallerUseCaseImpl(private val callerRepo: CallerRepo = AppServiceLocator.provideCallerRepo()) {

    suspend fun addCaller(caller: Caller) {
        callerRepo.addCaller(caller)
    }
}
