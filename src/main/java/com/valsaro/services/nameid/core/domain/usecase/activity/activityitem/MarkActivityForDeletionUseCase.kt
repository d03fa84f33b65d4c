/*
 * Passes a request to mark call log entries for deletion, picked by control number, straight to
 * the call log repository.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository

/**
 * With no repository given, one comes from the service locator when the object is built.
 */
class MarkActivityForDeletionUseCase(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    suspend fun markActivityForDeletion(controlNumbers: List<Int>, deleteAfter: Boolean) {
        return callLogRepo.markActivityForDeletion(controlNumbers, deleteAfter)
    }
}
