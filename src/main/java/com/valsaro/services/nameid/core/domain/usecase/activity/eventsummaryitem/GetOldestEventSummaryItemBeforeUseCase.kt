/*
 * Declares a use case that holds an EventSummaryItemDao; when no DAO is passed in, it takes the
 * one from AppServiceLocator.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao

class GetOldestEventSummaryItemBeforeUseCase @JvmOverloads constructor(
    private val eventSummaryItemDaoRealmImpl: EventSummaryItemDao =
        AppServiceLocator.getEventSummaryItemDao()
)
