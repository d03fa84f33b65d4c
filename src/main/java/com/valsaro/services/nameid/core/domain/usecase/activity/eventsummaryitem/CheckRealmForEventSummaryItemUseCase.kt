/*
 * Declares the one lookup that maps a recent-activity entry to its event summary item, or null.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable

interface CheckRealmForEventSummaryItemUseCase {
    fun checkRealm(item: RecentActivityDisplayable): EventSummaryItem?
}
