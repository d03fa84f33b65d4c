/*
 * Storage contract for CheckName records. Saves take an optional SIMAuthState and deletes are
 * scoped to a SIM, both as suspend calls, while reads arrive as a Flow of lists.
 */
package com.valsaro.services.nameid.core.repository.checkname

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.CheckName
import kotlinx.coroutines.flow.Flow

interface CheckNameDao {
    suspend fun saveCheckName(checkName: CheckName, simAuthState: SIMAuthState?)
    fun observeCheckNames(): Flow<List<CheckName>>
    suspend fun deleteCheckNames(simAuthState: SIMAuthState)
}
