package com.valsaro.services.nameid.core.repository.category

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.category.CategorySettingsRepository
import com.valsaro.services.nameid.model.activity.EventSummaryItem

class CategorySettingsRepositoryImpl : CategorySettingsRepository {
    override suspend fun fetchCategorySettings(simAuthState: SIMAuthState): List<EventSummaryItem> {
        return emptyList()
    }
}
