/*
 * Declares the data access contract for scam counters: a live stream of all counters, suspending
 * bulk or single inserts and a delete-all, and a non-suspending snapshot read.
 */
package com.valsaro.services.nameid.core.repository.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import kotlinx.coroutines.flow.Flow

interface ScamCounterDao {

    fun observeAll(): Flow<List<ScamCounter>>

    suspend fun insertAll(vararg scamCounter: ScamCounter)

    suspend fun insert(scamCounter: ScamCounter)

    suspend fun deleteAll()

    fun getAll(): List<ScamCounter>
}
