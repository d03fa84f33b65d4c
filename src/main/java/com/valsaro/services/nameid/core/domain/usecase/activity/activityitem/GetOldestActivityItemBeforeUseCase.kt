/*
 * Asks the call log repository for the oldest activity item before a given date. The nullable
 * result is passed through unchanged.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import java.util.Date

class GetOldestActivityItemBeforeUseCase constructor(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    fun getOldestItemBefore(date: Date): ActivityItem? =
        callLogRepo.getOldestItemBefore(date)
}
