/*
 * Keeps security settings in a private SharedPreferences file. In the code here, only the
 * authentication type is written, stored as value.toString() under the AUTH_TYPE key.
 */
package com.valsaro.security.preferences

import android.content.Context
import android.content.SharedPreferences
import com.valsaro.security.model.AuthenticationType

class SecurityPrefs (context: Context) {
    private val AKA_TOKEN_KEY = "AKA_TOKEN"
    private val SIT_TOKEN_KEY = "SIT_TOKEN"
    private val SIT_EXPIRY_TIME_KEY = "SIT_EXPIRY_TIME"
    private val AUTH_TYPE_KEY = "AUTH_TYPE"
    private val CURRENT_SIM_MSISDN_KEY = "CURRENT_SIM_MSISDN"
    private val CURRENT_SIM_SERIAL_NUMBER_KEY = "CURRENT_SIM_SERIAL_NUMBER"
    private val IS_ROAMING_KEY = "IS_ROAMING"

    private val PREFS_FILENAME = "com.valsaro.security.prefs"
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so no
     * write failure reaches the caller.
     */
    fun setAuthType(value: AuthenticationType) {
        with(prefs.edit()){
            putString(AUTH_TYPE_KEY, value.toString())
            apply()
        }
    }
}
