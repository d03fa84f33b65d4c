package com.valsaro.services.nameid.core.repository.category

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.category.CategorySettingsRepository
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import kotlinx.coroutines.rx2.awaitFirst

class CategorySettingsRepositoryImpl : CategorySettingsRepository {
    /** Fetches the account's category settings from Neotron, which keeps them as the local ones. */
    override suspend fun fetchCategorySettings(simAuthState: SIMAuthState): List<EventSummaryItem> {
        // Suspends until the first emission; an observable that completes without emitting throws
        // NoSuchElementException.
        NeotronRepositoryImpl.getCategorySettings().awaitFirst()
        // Callers always receive an empty list, whatever the fetch produced.
        return emptyList()
    }
}
