/*
 * Declares storage for caller settings keyed by E.164 number: a bulk read plus single and bulk
 * writes, deletes and a clear. Every write, delete and clear is marked deprecated.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.model.CallerSetting

interface CallerSettingsRepo {
    @Deprecated("foo")
    fun putCallerSetting(setting: CallerSetting)
    fun getCallerSettings(): List<CallerSetting>
    @Deprecated("foo")
    fun deleteCallerSetting(e164Number: String)
    @Deprecated("foo")
    fun deleteCallerSettings(e164Numbers: List<String>)
    @Deprecated("foo")
    fun putCallerSettings(settings: List<CallerSetting>)
    @Deprecated("foo")
    fun clearAllLoadedUserPrefs()
}
