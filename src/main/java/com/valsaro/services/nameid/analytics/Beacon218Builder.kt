/*
 * Builds beacon 218 from a message number and message timestamp given at construction and sends
 * those four fields in fieldNames order.
 */
package com.valsaro.services.nameid.analytics

import com.valsaro.services.nameid.utility.TimeProvider

class Beacon218Builder(messageNumber: String, messageTimestamp: String) : BeaconBuilder() {

    override fun send() {
        val sb = StringBuilder()

        for (fieldName in fieldNames) {
            appendValue(sb, payload[fieldName] ?: "")
        }

        sender.sendBeacon(218, sb.toString(), false)
    }

    init {
        // The report timestamp is taken when the builder is created, not when send runs, and
        // reportType is always "1".
        payload["reportTimestamp"] = TimeProvider.currentTimeMillis().toString()
        payload["messageNumber"] = messageNumber
        payload["messageTimestamp"] = messageTimestamp
        payload["reportType"] = "1"
    }

    companion object {
        private val fieldNames = listOf(
            "reportTimestamp",
            "messageNumber",
            "messageTimestamp",
            "reportType"
        )
    }
}
