/*
 * Updates the account's pending status through FeaturesRepository. The update can run as a direct
 * suspend call or be launched on the given dispatcher, with a callback after the update.
 */
package com.valsaro.services.nameid.domain.usecase.features

import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.model.account.PendingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UpdateAccountPendingUseCase(
    private val featuresRepository: FeaturesRepository,
    private val dispatcher: CoroutineContext,
) {
    private val scope = CoroutineScope(dispatcher)

    suspend fun updatePendingStatus(newPendingStatus: PendingStatus) {
        featuresRepository.updatePending(newPendingStatus)
    }

    /**
     * Returns immediately. The callback runs only after updatePending returns, so it is skipped if
     * the update throws.
     */
    fun updatePendingStatusWithCallback(newPendingStatus: PendingStatus, callback: () -> Unit) {
        scope.launch(dispatcher) {
            updatePendingStatus(newPendingStatus)
            callback.invoke()
        }
    }
}
