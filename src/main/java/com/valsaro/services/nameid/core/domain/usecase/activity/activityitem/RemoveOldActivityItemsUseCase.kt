/*
 * Deletes call log entries older than the given date by passing it straight to the repository,
 * running on whatever coroutine context calls it.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import java.util.Date

class RemoveOldActivityItemsUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    suspend fun removeOldItems(retentionLimit: Date){
        callLogRepository.deleteOldCallLogs(retentionLimit)
    }
}
