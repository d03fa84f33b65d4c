/*
 * Declares storage operations for per-number message settings keyed by E.164 numbers. Most writes
 * have an Async form that returns a Job, so callers can join or cancel the work. insertSetting and
 * deleteAll suspend until they finish, and the lookups return synchronously.
 */
package com.valsaro.services.nameid.core.repository.userpreference

import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

interface MessageSettingDao {

    fun insertAllAsync(items: List<MessageSetting>): Job

    suspend fun insertSetting(item: MessageSetting)

    fun updateSettingAsync(item: MessageSetting): Job

    fun getUserPreferences(): List<UserPreference>

    fun observeAll(): Flow<List<MessageSetting>>

    fun clearAllAsync(): Job

    suspend fun deleteAll()

    fun deleteByE164NumbersAsync(e164Numbers: List<String>): Job

    fun deleteByE164NumberAsync(e164Number: String): Job

    fun getByE164Number(e164Number: String): MessageSetting?
}
