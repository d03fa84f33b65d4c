/*
 * Adds a caller for an E.164 number by suspending on the repository, which comes from the service
 * locator by default.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.di.AppServiceLocator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

class AddCallerForNumberUseCase(
    private val callerRepo: CallerRepo = AppServiceLocator.provideCallerRepo(),
    private val javaScope: CoroutineScope = GlobalScope
) {
    suspend fun addCallerForNumber(e164number: String) {
        callerRepo.addCallerForNumber(e164number)
    }
}
