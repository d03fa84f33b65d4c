package com.valsaro.services.nameid.utility

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.context.GlobalContext

/**
 * The app's key-value settings, kept in the default SharedPreferences of the application context
 * that Koin holds (androidContext).
 */
object PreferenceUtils {

    private const val PREFERENCES_NAME = "nameid_preferences"

    @JvmStatic
    fun getGlobalinstance(): PreferenceUtils = this

    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        GlobalContext.getOrNull()?.getOrNull<Context>()
            ?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        getPreferences()?.edit()?.apply(block)?.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        getPreferences()?.getBoolean(key, defaultValue) ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int =
        getPreferences()?.getInt(key, defaultValue) ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long =
        getPreferences()?.getLong(key, defaultValue) ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        getPreferences()?.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    @JvmStatic
    fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    @JvmStatic
    fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    @JvmStatic
    fun putString(key: String, value: String?) = edit { putString(key, value) }

    @JvmStatic
    fun remove(key: String) = edit { remove(key) }
}
