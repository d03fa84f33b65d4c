/*
 * Passes an optional filter string to the repository's activity flow unchanged, without filtering
 * or mapping here.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import org.koin.core.annotation.Single

@Single
class GetFilteredActivityItemsFlowUseCase(
    private val callLogRepository: CallLogRepository,
) {
    fun getFilteredActivityItemsFlow(filter: String?) =
        callLogRepository.getActivityFlow(filter)
}
