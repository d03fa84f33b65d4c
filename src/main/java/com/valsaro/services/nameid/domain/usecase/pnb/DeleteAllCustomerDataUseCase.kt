/*
 * Bundles an IO-style dispatcher and the four repositories a customer-data wipe needs. Each
 * parameter defaults to the instance from AppServiceLocator, so callers can build it with no
 * arguments or pass test doubles. The closure that clears call logs, event summaries, outbound
 * caller IDs and refreshes preferences reads these repositories.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The repositories are internal so that code in the same module, such as the invoke closure, can
 * call them directly.
 */
class DeleteAllCustomerDataUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository(),
    internal val eventSummaryRepository: EventSummaryRepository = AppServiceLocator.getEventSummaryRepository(),
    internal val callerIDRepository: OutboundCallerIDRepository = AppServiceLocator.getOutboundCallerIDRepository(),
    internal val userPreferencesRepo: UserPreferencesRepository = AppServiceLocator.getUserPreferencesRepository()
)
