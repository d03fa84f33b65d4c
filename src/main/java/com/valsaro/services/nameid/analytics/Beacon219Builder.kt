/*
 * Reports notification settings as beacon 219, sending one beacon per setting. sendAllSettings
 * runs four private senders in turn, and each overwrites the same three payload fields with a
 * fresh timestamp, a setting code and a permission state before calling send. Because the single
 * payload is reused, each send sees only the latest values. As a Koin @Factory, a new instance is
 * created for each injection.
 */
package com.valsaro.services.nameid.analytics

import android.app.NotificationManager
import android.content.Context
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.TimeProvider
import org.koin.core.annotation.Factory

@Factory
class Beacon219Builder : BeaconBuilder() {

    /**
     * Maps a preference key to its setting code, and any other key, including the
     * NotificationPermission key used for the system check, falls through to "0".
     */
    private fun notificationSettingCode(settingType: String): String = when (settingType) {
        "PREF_NOTIFICATION_SCAM_BLOCKED" -> "1"
        "PREF_NOTIFICATION_BLOCK_LIST_BLOCKED" -> "2"
        "PREF_NOTIFICATION_CATEGORY_VOICEMAIL" -> "3"
        else -> "0"
    }

    private fun sendVoicemailSetting(context: Context) {
        // Gives "1" only when the user preference is on and the app's notifications are enabled
        // system-wide, and a missing preference counts as off.
        val permissionState =
            if (PreferenceUtils.getBoolean("PREF_NOTIFICATION_CATEGORY_VOICEMAIL", false) &&
                notificationsEnabled(context)
            ) {
                "1"
            } else {
                "0"
            }
        payload["reportTimestamp"] = TimeProvider.currentTimeMillis().toString()
        payload["notificationSetting"] = notificationSettingCode("PREF_NOTIFICATION_CATEGORY_VOICEMAIL")
        payload["permissionState"] = permissionState
        send()
    }

    private fun sendSystemPermissionState(context: Context) {
        // This check reads the system setting alone, with no user preference involved.
        val nm: NotificationManager = context.getSystemService(
            NotificationManager::class.java
        )
        val permissionState =
            if (nm.areNotificationsEnabled()) {
                "1"
            } else {
                "0"
            }
        payload["reportTimestamp"] = TimeProvider.currentTimeMillis().toString()
        payload["notificationSetting"] = notificationSettingCode("NotificationPermission")
        payload["permissionState"] = permissionState
        send()
    }

    private fun sendBlockListSetting(context: Context) {
        val permissionState =
            if (PreferenceUtils.getBoolean("PREF_NOTIFICATION_BLOCK_LIST_BLOCKED", false) &&
                notificationsEnabled(context)
            ) {
                "1"
            } else {
                "0"
            }
        payload["reportTimestamp"] = TimeProvider.currentTimeMillis().toString()
        payload["notificationSetting"] = notificationSettingCode("PREF_NOTIFICATION_BLOCK_LIST_BLOCKED")
        payload["permissionState"] = permissionState
        send()
    }

    private fun sendScamBlockSetting(context: Context) {
        val permissionState =
            if (PreferenceUtils.getBoolean("PREF_NOTIFICATION_SCAM_BLOCKED", false) &&
                notificationsEnabled(context)
            ) {
                "1"
            } else {
                "0"
            }
        payload["reportTimestamp"] = TimeProvider.currentTimeMillis().toString()
        payload["notificationSetting"] = notificationSettingCode("PREF_NOTIFICATION_SCAM_BLOCKED")
        payload["permissionState"] = permissionState
        send()
    }

    private fun notificationsEnabled(context: Context): Boolean {
        return context.getSystemService(NotificationManager::class.java).areNotificationsEnabled()
    }

    override fun send() {
        val sb = StringBuilder()
        for (fieldName in fieldNames) {
            appendValue(sb, payload[fieldName] ?: "")
        }

        sender.sendBeacon(219, sb.toString(), false)
    }

    /**
     * Unlike the 126 and 217 builders, put here only stores the value and never touches a
     * registry.
     */
    override fun put(fieldName: String, value: String): BeaconBuilder {
        payload[fieldName] = value
        return this
    }

    /**
     * The call order fixes the beacon sequence: scam block, block list, voicemail, then system
     * permission.
     */
    fun sendAllSettings(context: Context) {
        sendScamBlockSetting(context)
        sendBlockListSetting(context)
        sendVoicemailSetting(context)
        sendSystemPermissionState(context)
    }

    companion object {
        /**
         * send writes these three fields in this order.
         */
        private val fieldNames = listOf(
            "reportTimestamp",
            "notificationSetting",
            "permissionState"
        )
    }
}
