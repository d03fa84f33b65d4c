/*
 * Adds a caller from CallerDetailsData by passing it straight to the supplied CallerRepo.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.model.CallerDetailsData

class AddCallerForCallerDetailsUseCaseImpl(private val callerRepo: CallerRepo) {

    fun addCallerDetails(callerDetails: CallerDetailsData) {
        callerRepo.addCallerForCallerDetails(callerDetails)
    }
}
