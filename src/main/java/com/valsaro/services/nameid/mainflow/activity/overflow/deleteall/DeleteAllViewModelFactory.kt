/*
 * Builds a DeleteAllViewModel from a call type, a coroutine dispatcher and scope, and four use
 * cases for reading and deleting activity items and event summaries. Each create call makes a new
 * view model that shares the same held dependencies.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.model.activity.CallType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class DeleteAllViewModelFactory(
    private val callType: CallType,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val getActivityItemsUseCase: GetActivityItemsUseCase,
    private val getEventSummaryItemsUseCase: GetEventSummaryItemsUseCase,
    private val deleteEventSummaryItemUseCase: DeleteEventSummaryUseCase,
    private val deleteActivityUseCase: DeleteActivityItemsUseCase
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never inspected, so the result is always a DeleteAllViewModel behind an
     * unchecked cast. Arguments are passed in the order the view model's constructor takes them.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeleteAllViewModel(
            callType,
            coroutineDispatcher,
            scope,
            getActivityItemsUseCase,
            getEventSummaryItemsUseCase,
            deleteEventSummaryItemUseCase,
            deleteActivityUseCase
        ) as T
}
