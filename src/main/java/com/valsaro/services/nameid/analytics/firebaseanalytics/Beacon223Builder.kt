/*
 * Builds beacon 223: callers chain addField to fill the inherited payload, then send writes the
 * six listed fields in fixed order and passes the string to sender.
 */
package com.valsaro.services.nameid.analytics.firebaseanalytics

import com.valsaro.services.nameid.analytics.BeaconBuilder
import com.valsaro.services.nameid.utility.PermissionManager
import org.koin.core.annotation.Factory

@Factory
class Beacon223Builder(private val permissionManager: PermissionManager) : BeaconBuilder() {

    companion object {

        /**
         * The order here is the wire order, and payload keys that are not listed are never sent.
         */
        private val fieldNames = listOf(
            "reportTimestamp",
            "titanUserId",
            "controlNum",
            "disposition",
            "bucketId",
            "actionTaken"
        )
    }

    override fun send() {
        val sb = StringBuilder()

        // Missing fields are sent as empty values so the field positions stay fixed
        fieldNames.forEach { fieldName ->
            appendValue(sb, payload[fieldName] ?: "")
        }

        sender.sendBeacon(223, sb.toString(), false)
    }

    /**
     * Returns this for chaining, and a repeated key replaces the earlier value.
     */
    fun addField(key: String, value: String): Beacon223Builder {
        this.payload[key] = value
        return this
    }

}
