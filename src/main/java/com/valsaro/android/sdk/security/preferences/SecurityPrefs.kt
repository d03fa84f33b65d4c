/*
 * Stores SDK security values (device id, AKA token, current SIM MSISDN and authentication type) as
 * strings in one private SharedPreferences file and exposes each as a read/write property. Reads
 * go straight to the preferences. Writes go through one editor that is created at construction.
 */
package com.valsaro.android.sdk.security.preferences

import android.content.Context
import android.content.SharedPreferences
import com.valsaro.android.sdk.security.model.AuthenticationType

// Wrapper for shared preferences
class SecurityPrefs(context: Context) {
    private val prefsFilename = "com.valsaro.android.sdk.security.prefs"
    private val deviceIdKey = "DEVICE_ID"
    private val akaTokenKey = "AKA_TOKEN"
    private val currentSimMsisdnKey = "CURRENT_SIM_MSISDN"
    private val sitExpiryTimeKey = "SIT_EXPIRY_TIME"
    private val authTypeKey = "AUTH_TYPE"
    private val isRoamingKey = "IS_ROAMING"

    private val prefs: SharedPreferences

    var deviceId: String
        get() {
            // An absent key returns the empty-string default, so the !! holds unless a null was
            // stored.
            return prefs.getString(deviceIdKey, "")!!
        }
        set(value) {
            editor.putString(deviceIdKey, value).apply()
        }

    var akaToken: String
        get() {
            return prefs.getString(akaTokenKey, "")!!
        }
        set(value) {
            editor.putString(akaTokenKey, value).apply()
        }

    var currentSimMsisdn: String
        get() {
            return prefs.getString(currentSimMsisdnKey, "")!!
        }
        set(value) {
            editor.putString(currentSimMsisdnKey, value).apply()
        }

    var authType: AuthenticationType
        get() {
            // valueOf throws IllegalArgumentException if the stored text is not an
            // AuthenticationType constant name. The setter stores toString(), which round-trips
            // for enums that do not override it.
            return AuthenticationType.valueOf(prefs.getString(authTypeKey, "NO_AUTH")!!)
        }
        set(value) {
            editor.putString(authTypeKey, value.toString()).apply()
        }
    /**
     * Every setter reuses this editor, and apply() updates memory at once and writes to disk in
     * the background.
     */
    private val editor: SharedPreferences.Editor

    init {
        prefs = context.getSharedPreferences(prefsFilename, Context.MODE_PRIVATE)
        editor = prefs.edit()
    }

}
