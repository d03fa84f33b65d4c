package com.valsaro.services.nameid.core.domain.usecase.activity.search

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem

/**
 * Search use case for the manage caller settings screen.
 * This class will fetch only EventSummary items which are not in Caller setting.
 */
class GetEventSummaryItemsForManageSearchUseCase(
    private val eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.instance.getEventSummaryItemDao(),
    private val callerSettingDao: CallerSettingDao = AppServiceLocator.instance.getCallerSettingDao()
) {

    /**
     * Returns the event summary items whose number is not in any caller setting.
     */
    fun getEventSummaryItemsNotInCallerSettings(): List<EventSummaryItem> {
        // Both lists are read in full before filtering, so the result reflects the two reads taken
        // at this call.
        val allCallerSettings = callerSettingDao.getAll()
        val allEventSummaryItems = eventSummaryItemDao.getAllSummaryItems()
        // Matching is exact string equality on e164Number. Duplicates among the kept items stay.
        // For example, settings {A} and items [A, B, B] give [B, B].
        return allEventSummaryItems.filter { callerActivity ->
            allCallerSettings.none { callerSetting -> callerSetting.e164Number == callerActivity.e164Number }
        }
    }
}
