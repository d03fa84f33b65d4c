/*
 * Declares storage operations for message settings keyed by E.164 number: observing the full list
 * as a Flow, lookup, single and bulk saves, deletes and a user-preference read.
 */
package com.valsaro.services.nameid.core.repository.messagesetting

import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.flow.Flow

interface MessageSettingDao {
    fun observeSettings(): Flow<List<MessageSetting>>

    fun saveAll(settings: List<MessageSetting>)

    fun findSetting(e164Number: String): MessageSetting?

    fun deleteByNumber(e164Number: String)

    fun deleteByNumbers(e164Numbers: List<String>)

    fun getUserPreferences(): List<UserPreference>

    fun deleteAll()


    /**
     * Only suspending member of this interface; the others are plain calls.
     */
    suspend fun saveSetting(setting: MessageSetting)

    fun updateSetting(setting: MessageSetting)
}
