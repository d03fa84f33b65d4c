package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import org.koin.core.annotation.Single

/**
 * This is a thin pass-through to the repository, kept for injection.
 */
@Single
class DeleteActivityItemsUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    /**
     * Deletes the given activity items
     * @param items The activity items to be deleted
     */
    suspend fun deleteActivityItems(vararg items: ActivityItem): Boolean {
        // The spread hands the vararg through. The result is the repository's success flag.
        return callLogRepository.deleteActivityItems(*items);
    }
}
