package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import androidx.paging.PagingData
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single

/**
 * Use Case: Get paged activity items for the activity list.
 * Single responsibility: Fetch paginated updates of CallLogItems.
 */
@Single
class GetPagedActivityItemsUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    /**
     * Returns a reactive paging data stream for the activity list.
     *
     * The flow emits PagingData objects whenever the underlying data changes,
     * allowing the UI to automatically update paginated lists.
     */
    fun getPagedActivityItems(): Flow<PagingData<ActivityDisplayable>> {
        // Returns the repository flow unchanged. This use case adds no mapping, filtering or
        // caching, so any such step belongs to the code that collects the flow.
        return callLogRepository.getActivityPagingData()
    }
}
