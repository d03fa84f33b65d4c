/*
 * Deletes stored caller settings and message settings whose action is neither NONE nor APPROVED.
 * It loads both lists, merges them, and filters out those two actions. It then splits the rest by
 * type, so each entry is deleted through the store it came from: CallerSetting entries through the
 * repository, all others through the DAO, in both cases by E.164 number.
 */
package com.valsaro.services.nameid.core.domain.usecase

import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import org.koin.core.annotation.Single

@Single
class ClearBlockAndVoicemailUserPrefsUseCase(
    private val messageSettingDao: MessageSettingDao,
    private val callerSettingsRepo: CallerSettingsRepository,
) {
    /**
     * Every element of both lists is cast to UserPreference, so each must be one or the cast
     * throws ClassCastException; an entry with action NONE or APPROVED stays untouched.
     */
    fun clearUserPrefs() {
        val callerSettings = callerSettingsRepo.getAllCallerSettings()
        val userPrefs = messageSettingDao.getUserPreferences()
        val nonIcapSettings = ArrayList<Any>().apply {
            addAll(callerSettings)
            addAll(userPrefs)
        }
            // Remove 'none'
            .filter { (it as UserPreference).action != UserPreference.Action.NONE.value }
            // Remove 'approved'
            .filter { (it as UserPreference).action != UserPreference.Action.APPROVED.value }
            .partition {
                // Partition into caller settings and message settings
                it is CallerSetting
            }

        // Delete the caller settings
        if (nonIcapSettings.first.isNotEmpty()) {
            // Pair.first holds the CallerSetting entries from partition; only their numbers are
            // passed on for deletion.
            val allSettingNumbers = nonIcapSettings.first.map { (it as UserPreference).e164Number }
            callerSettingsRepo.deleteCallerSettingsSync(allSettingNumbers)
        }

        // Delete the message settings
        if (nonIcapSettings.second.isNotEmpty()) {
            // Pair.second holds every entry that is not a CallerSetting, which here means the
            // DAO's preferences.
            val pnbNumbers = nonIcapSettings.second.map { (it as UserPreference).e164Number }
            messageSettingDao.deleteByE164NumbersAsync(pnbNumbers)
        }
    }
}
