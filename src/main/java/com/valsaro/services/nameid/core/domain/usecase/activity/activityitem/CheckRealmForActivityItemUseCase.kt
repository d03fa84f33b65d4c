/*
 * Gives access to the call-log repository's mapping from a recent-activity displayable to its
 * stored ActivityItem, or null. The repository defaults to the service locator's instance.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable

class CheckRealmForActivityItemUseCase(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository(),
) {
    fun findActivityItem(item: RecentActivityDisplayable): ActivityItem? = callLogRepo.getActivityItemByRecentDisplayable(item)
}
