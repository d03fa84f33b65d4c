/*
 * Turns an add or remove outcome into beacon 122 fields at construction, and on send writes them
 * in a fixed order into one builder before passing the text to sender. The flags become "1" or
 * "0", and a missing error code becomes "NONE".
 */
package com.valsaro.services.nameid.analytics

import com.valsaro.services.nameid.utility.LogUtil

class Beacon122Builder(
    isAdd: Boolean,
    isSuccessful: Boolean,
    source: String,
    errorCode: String?,
    reasonCode: String?,
) : BeaconBuilder() {

    private val beaconName = "Beacon122"
    private var action = "0"
    private val source: String
    private var result = "0"
    private var errorCode = "NONE"
    private var reason = ""

    init {
        this.source = source
        action = if (isAdd) "1" else "0"
        result = if (isSuccessful) "1" else "0"
        // An empty code is handled the same as null.
        this.errorCode = if (errorCode.isNullOrEmpty()) "NONE" else errorCode
        reason = if (reasonCode.isNullOrEmpty()) "" else reasonCode
        // An unexpected source only logs a warning and is still sent as field 4.
        if (source != "OOBE" && source != "SETTINGS") {
            LogUtil.warn(beaconName, "Invalid source for beacon122. Continuing...")
        }
    }

    override fun send() {
        // Clears the previous payload, since every instance writes into this one builder.
        sharedBuilder.setLength(0)
        appendValue(sharedBuilder, action)             // 1
        appendValue(sharedBuilder, result)             // 2
        appendValue(sharedBuilder, errorCode)          // 3
        appendValue(sharedBuilder, source)             // 4
        appendValue(sharedBuilder, "MATA")             // 5
        appendValue(sharedBuilder, reason)             // 6

        sender.sendBeacon(BEACON_ID, sharedBuilder.toString(), false)
    }

    companion object {
        private const val BEACON_ID = 122
        private val sharedBuilder = StringBuilder()
    }
}
