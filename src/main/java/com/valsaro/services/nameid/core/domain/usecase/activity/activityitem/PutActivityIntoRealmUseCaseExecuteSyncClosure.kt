package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.model.activity.ActivityItem
import kotlinx.coroutines.CoroutineScope

// Coroutine body that stores the given item through the use case.
internal class PutActivityIntoRealmUseCaseExecuteSyncClosure(
    private val useCase: PutActivityIntoRealmUseCase,
    private val item: ActivityItem,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; this only forwards the item captured when the closure was
     * built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.putActivity(item)
    }
}
