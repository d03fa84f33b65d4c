/*
 * Hands a CallerDetailsData unchanged to the given CallerRepo's addCallerDetails and suspends
 * until that call returns.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.model.CallerDetailsData

class AddCallerForCallerDetailsUseCaseImpl(private val callerRepo: CallerRepo) {

    suspend fun addCallerDetails(callerDetails: CallerDetailsData) {
        callerRepo.addCallerDetails(callerDetails)
    }
}
