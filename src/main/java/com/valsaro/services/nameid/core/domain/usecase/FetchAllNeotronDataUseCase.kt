package com.valsaro.services.nameid.core.domain.usecase

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.domain.usecase.category.CategorySettingsRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.utility.Feature

class FetchAllNeotronDataUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.callLogRepository,
    private val eventSummaryRepo: EventSummaryRepository = AppServiceLocator.eventSummaryRepository,
    private val callerIDRepository: OutboundCallerIDRepository = AppServiceLocator.outboundCallerIDRepository,
    private val userPreferencesRepository: UserPreferencesRepository = AppServiceLocator.userPreferencesRepository,
    private val categorySettingsRepository: CategorySettingsRepository = AppServiceLocator.categorySettingsRepository,
) {

    suspend fun fetchAll(simAuthState: SIMAuthState) {
        callLogRepository.fetchCallLogs(simAuthState = simAuthState)
        if (Feature.PNB_MESSAGING.isEnabled())
            eventSummaryRepo.fetchEventSummaries(simAuthState)
        callerIDRepository.fetchOutboundCallerId(simAuthState)
        userPreferencesRepository.getPreferencesBySim(simAuthState)
        userPreferencesRepository.fetchPreferencesBySim(simAuthState)
        categorySettingsRepository.fetchCategorySettings(simAuthState)
    }
}
