package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.domain.model.SIMAuthState

import kotlinx.coroutines.CoroutineScope

// Clears call logs, event summaries, outbound caller IDs and user preferences, in that order
internal class DeleteAllCustomerDataUseCaseInvokeClosure2(
    private val useCase: DeleteAllCustomerDataUseCase,
    private val state: SIMAuthState
) : suspend (CoroutineScope) -> Unit {
    /**
     * Steps run one after another in the calling coroutine. If one throws, the later ones do not
     * run. Only the first three receive state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.callLogRepository.clearCallLogs(state)
        useCase.eventSummaryRepository.clearEventSummaries(state)
        useCase.callerIDRepository.clearCheckNames(state)
        useCase.userPreferencesRepo.refreshPreferences()
    }
}
