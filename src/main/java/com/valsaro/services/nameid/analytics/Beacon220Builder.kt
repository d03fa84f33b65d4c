/*
 * Snapshots stored account identifiers and the MSISDN-change clear-data flag into a beacon 220
 * payload at construction, and send then writes them in fieldNames order. As a Koin @Factory, each
 * injection builds a new instance that reads the preferences at that moment.
 */
package com.valsaro.services.nameid.analytics

import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.core.annotation.Factory

/**
 * Beacon220 reports whether the current set of user data has been removed after an MSISDN change.
 */
@Factory
class Beacon220Builder : BeaconBuilder() {

    init {
        val functionalId = PreferenceUtils.getString("PREF_APP_INSTANCE_ID")
        payload["APP_INSTANCE_ID"] = functionalId

        val msisdn = PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN")
        // takeLast(4) keeps the last four characters, or the whole string when it is shorter, so
        // 12345678 gives 5678.
        payload["MSISDN_LAST_4"] = msisdn.takeLast(4)

        val customerId = PreferenceUtils.getString("PREF_CUSTOMER_ID")
        payload["CUSTOMER_ID"] = customerId

        val neTronId = PreferenceUtils.getString("PREF_TITAN_USER_ID")
        payload["TITAN_USER_ID"] = neTronId

        // An unset preference counts as false and reports "0".
        payload["REMOVED"] = if (PreferenceUtils.getBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", false)) {
            "1"
        } else {
            "0"
        }

        // The timestamp is fixed at construction, even though send writes it first.
        payload["TIMESTAMP"] = System.currentTimeMillis().toString()
    }

    override fun send() {
        val sb = StringBuilder()
        for (fieldName in fieldNames) {
            appendValue(sb, payload[fieldName] ?: "")
        }
        sender.sendBeacon(220, sb.toString(), false)
    }

    companion object {
        private val fieldNames = listOf(
            "TIMESTAMP",
            "APP_INSTANCE_ID",
            "MSISDN_LAST_4",
            "CUSTOMER_ID",
            "TITAN_USER_ID",
            "REMOVED"
        )
    }
}
