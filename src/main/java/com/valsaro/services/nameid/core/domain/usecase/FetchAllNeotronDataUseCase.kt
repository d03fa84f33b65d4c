/*
 * Refreshes SIM-scoped data from several repositories in one suspend call, awaiting each step in
 * turn. Call logs come first: the control numbers already stored are collected, logs are fetched,
 * and only the fetched items whose control numbers were not in that set go to the scam counter
 * reconciler resolved from Koin. Then come event summaries (only when the messaging feature is
 * enabled), outbound caller ID, preferences and category settings. The repositories default to the
 * service locator but can be passed in.
 */
package com.valsaro.services.nameid.core.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.domain.usecase.category.CategorySettingsRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ReconcileScamCounterUseCase
import com.valsaro.services.nameid.utility.Feature
import org.koin.core.context.GlobalContext

@StabilityInferred(parameters = 0)
class FetchAllNeotronDataUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository(),
    private val eventSummaryRepo: EventSummaryRepository = AppServiceLocator.getEventSummaryRepository(),
    private val callerIDRepository: OutboundCallerIDRepository = AppServiceLocator.getOutboundCallerIDRepository(),
    private val userPreferencesRepository: UserPreferencesRepository = AppServiceLocator.getUserPreferencesRepository(),
    private val categorySettingsRepository: CategorySettingsRepository = AppServiceLocator.getCategorySettingsRepository(),
) {

    suspend fun fetchAll(simAuthState: SIMAuthState) {
        // the scam counters count each call once: only what was not stored before
        val stored = callLogRepository.getFilteredActivityItems(null).map { it.controlNumber }.toSet()
        // The stored set is built before this call, so it holds only items present before this
        // fetch.
        val fetched = callLogRepository.fetchCallLogs(simAuthState = simAuthState)
        // A null fetch result becomes an empty list. For example, stored {A, B} and fetched A, C
        // means reconcile receives only C.
        GlobalContext.get().get<ReconcileScamCounterUseCase>().reconcile(fetched.orEmpty().filter { it.controlNumber !in stored })
        if (Feature.PNB_MESSAGING.isEnabled())
            eventSummaryRepo.fetchEventSummaries(simAuthState)
        callerIDRepository.fetchOutboundCallerId(simAuthState)
        // The read by SIM runs before the remote fetch of preferences on the next line.
        userPreferencesRepository.getPreferencesBySim(simAuthState)
        userPreferencesRepository.fetchPreferencesBySim(simAuthState)
        // A failure thrown by any earlier step stops the steps after it.
        categorySettingsRepository.fetchCategorySettings(simAuthState)
    }
}
