package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single

/**
 * Use Case: Get scam calls from the scam counter repository.
 * Single responsibility: Fetch and return scam call data.
 */
@Single
class GetScamCallsUseCase(private val scamCountRepo: ScamCounterRepository) {
    /**
     * Get all scam calls.
     *
     * @return Flow of the list of scam calls
     */
    fun getScamCalls(): Flow<List<ScamCounter>> {
        // Passes the repository's observeAll flow straight through, so collectors see exactly the
        // repository's emissions with nothing filtered here.
        return scamCountRepo.observeAll()
    }
}
