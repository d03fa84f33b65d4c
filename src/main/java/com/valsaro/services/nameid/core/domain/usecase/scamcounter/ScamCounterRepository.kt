/*
 * Declares storage for daily scam counters: a blocking snapshot read, an observable stream, and
 * suspending single, batch and clear-all writes.
 */
package com.valsaro.services.nameid.core.domain.usecase.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for managing scam counters.
 */
interface ScamCounterRepository {
    fun getAll(): List<ScamCounter>

    fun observeAll(): Flow<List<ScamCounter>>

    suspend fun updateCounter(scamCounter: ScamCounter)

    /**
     * Takes any number of counters; reconcile spreads its merged list into this one call.
     */
    suspend fun updateCounters(vararg scamCounter: ScamCounter)

    suspend fun clearAll()
}
