/*
 * Forwards flag requests to the call log repository, which is injected or, by default, taken from
 * AppServiceLocator.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository

class FlagActivityItemUseCase constructor(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    suspend fun flagActivityItem(controlNumber: Int) {
        callLogRepo.flagActivityItem(controlNumber)
    }
    /**
     * Uses the repository's date-and-number overload of flagActivityItem, for callers that have no
     * control number.
     */
    suspend fun flagActivityItemByDate(date: Long, e164Number: String) {
        callLogRepo.flagActivityItem(date, e164Number)
    }
}
