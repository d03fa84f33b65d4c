/*
 * Deletes one event summary item as a suspend use case by handing it to an EventSummaryItemDao,
 * which defaults to the one AppServiceLocator returns.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.database.eventsummaryitem.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher

class DeleteEventSummaryItemFromRealmUseCaseImpl(
    eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.getEventSummaryItemDao(),
    private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.getDispatcher()
) : DeleteEventSummaryItemFromRealmUseCase {

    private val itemDao = eventSummaryItemDao

    override suspend fun invoke(item: EventSummaryItem) {
        // With EventSummaryItemDaoRealmImpl, the thread switch and the error logging both happen
        // inside deleteItem.
        itemDao.deleteItem(item)
    }
}
