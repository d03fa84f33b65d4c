/*
 * Deletes stored event summary items through the DAO, either as a suspending call or
 * fire-and-forget on a background dispatcher.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Both the DAO and the dispatcher default to shared instances from the service locator and the
 * background Realm thread.
 */
class DeleteEventSummaryItemFromRealmUseCase(
    private val eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.getEventSummaryItemDao(),
    private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.getDispatcher(),
) {

    suspend fun deleteEventSummaryItems(vararg item: EventSummaryItem) {
        eventSummaryItemDao.deleteSummaryItems(*item)
    }

    /**
     * Returns at once; the deletion runs in a new scope that nothing keeps, so callers cannot wait
     * for it, cancel it or see its errors.
     */
    fun deleteSync(vararg item: EventSummaryItem) {
        CoroutineScope(dispatcher).launch {
            deleteEventSummaryItems(*item)
        }
    }
}
