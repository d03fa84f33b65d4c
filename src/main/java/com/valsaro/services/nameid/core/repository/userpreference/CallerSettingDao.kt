/*
 * Declares storage operations for per-number caller settings keyed by E.164 numbers. Writes and
 * deletes suspend, the lookups return synchronously, and a Flow gives observers the full list.
 */
package com.valsaro.services.nameid.core.repository.userpreference

import com.valsaro.services.nameid.model.CallerSetting
import kotlinx.coroutines.flow.Flow

interface CallerSettingDao {

    suspend fun insertAll(items: List<CallerSetting>)

    suspend fun insertSetting(item: CallerSetting)

    suspend fun updateSetting(item: CallerSetting)

    fun getAll(): List<CallerSetting>

    fun observeAll(): Flow<List<CallerSetting>>

    suspend fun deletePending()

    suspend fun deleteAll()

    suspend fun deleteByE164Numbers(e164Numbers: List<String>)

    suspend fun deleteByE164Number(e164Number: String)

    fun findByE164Number(e164Number: String): CallerSetting?
}
