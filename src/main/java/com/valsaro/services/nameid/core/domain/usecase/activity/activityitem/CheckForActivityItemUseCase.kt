package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import org.koin.core.annotation.Single

/**
 * Business operator to query an [ActivityItem] given a [RecentActivityDisplayable].
 * Retrieves an [ActivityItem] instance if one exists, else returns null.
 */
@Single
class CheckForActivityItemUseCase(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    /**
     * Returns null when the repository has no matching item. Callers must handle absence; there is
     * no exception path.
     */
    fun findActivityItem(item: RecentActivityDisplayable): ActivityItem? {
        return callLogRepo.getActivityItemByRecentDisplayable(item)
    }
}
