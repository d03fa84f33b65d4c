/*
 * Forwards a number string unchanged to CallerRepo.addCallerForNumber, using AppServiceLocator's
 * repository unless another one is passed in.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.di.AppServiceLocator

class AddCallerForNumberUseCaseImpl(private val callerRepo: CallerRepo = AppServiceLocator.provideCallerRepo()) {

    suspend fun addCallerByNumber(e164number: String) {
        callerRepo.addCallerForNumber(e164number)
    }
}
