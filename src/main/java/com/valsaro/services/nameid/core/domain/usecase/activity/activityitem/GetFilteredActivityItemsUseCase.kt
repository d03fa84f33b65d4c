/*
 * Returns a one-shot activity list from the repository for a filter string, such as the RQLBuilder
 * query that GetMostRecentActivityNameUseCase builds.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import org.koin.core.annotation.Single

@Single
class GetFilteredActivityItemsUseCase(
    private val callLogRepo: CallLogRepository,
) {
    fun getFilteredItems(filter: String): List<ActivityItem> =
        callLogRepo.getFilteredActivityItems(filter)
}
