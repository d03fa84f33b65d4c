/*
 * Runs as a suspending function object that keeps only the activity items whose E.164 number
 * matches no caller setting, reading both DAOs through the use case's internal fields.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.search

import com.valsaro.services.nameid.model.activity.ActivityItem

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the activity items whose number is not in any caller setting.
 */
internal class GetActivityItemsForManageSearchUseCaseInvokeClosure2(
    private val useCase: GetActivityItemsForManageSearchUseCase
) : suspend (CoroutineScope) -> List<ActivityItem> {

    override suspend fun invoke(scope: CoroutineScope): List<ActivityItem> {
        val allCallerSettings = useCase.callerSettingDao.getAll()
        val allActivityItems = useCase.activityDao.getActivityItemsForSearch()
        // With settings for numbers A and B, items A, B and C leave only C; with no settings,
        // every item is kept.
        return allActivityItems.filter { activityItem ->
            allCallerSettings.none { callerSetting -> callerSetting.e164Number == activityItem.e164Number }
        }
    }
}
