/*
 * Maps each list emitted by the activity-items use case through two predicates and a sort, giving
 * collectors a new list for every upstream emission.
 */
package com.valsaro.services.nameid.callerreport.call

import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The default argument builds its own use case; pass one in to supply a different source.
 */
class CallReportPickerViewModel(getActivityItemsUseCase: GetActivityItemsUseCase = GetActivityItemsUseCase()) : ViewModel() {
    private val callFilter: (ActivityDisplayable) -> Boolean = { it.commEventType == ApiUtils.CommEventType.CALL.value }
    /**
     * Only ActivityItem carries deleteRecord, so any other ActivityDisplayable type always passes
     * this filter.
     */
    private val deletedFilter: (ActivityDisplayable) -> Boolean = { it !is ActivityItem || !it.deleteRecord }

    /**
     * call activity items without deleted records, newest first
     */
    val callActivity: Flow<List<ActivityDisplayable>> = getActivityItemsUseCase.getActivityItemsFlow().map { list ->
        list.filter(callFilter)
            .filter(deletedFilter)
            .sortedByDescending { it.timeStamp }
    }
}
