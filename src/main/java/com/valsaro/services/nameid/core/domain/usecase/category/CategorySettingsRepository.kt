package com.valsaro.services.nameid.core.domain.usecase.category

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.EventSummaryItem

/** The category (scam/spam bucket) settings of a SIM. */
interface CategorySettingsRepository {
    suspend fun fetchCategorySettings(simAuthState: SIMAuthState): List<EventSummaryItem>
}
