package com.valsaro.services.nameid.analytics

import com.valsaro.services.nameid.utility.LogUtil

/*
    Beacon: 111
 */
class Beacon111Builder(add: Boolean, success: Boolean, location: String, err: String?, errReason: String?) : BeaconBuilder() {

    // constants
    private val beaconName = "Beacon111"
    private val serviceName = "SCAMBLOCK"
    private val defaultSource = "OOBE"
    private val flowName = "SCAMBLOCK"

    // fields
    private val action: String
    private val location: String
    private val result: String
    private val errorCode: String
    private val reason: String

    /**
     * A null err becomes "NONE" and a null errReason becomes ""; empty strings pass through
     * unchanged.
     */
    init {
        action = if (add) "add" else "remove"
        result = if (success) "1" else "0"
        errorCode = err ?: "NONE"
        reason = errReason ?: ""

        /*
            The caller may pass in any value for the location field.
            However, it is only valid to receive values of OOBE or SCAMBLOCK for this beacon.
         */
        this.location = location
        // Any other location is only logged; the beacon is still built and sent.
        if (this.location != defaultSource && this.location != flowName) {
            LogUtil.warn(beaconName, "Invalid source passed for beacon 111.")
        }
    }

    override fun send() {
        // sharedBuilder is shared by all instances, so it is cleared before each send. For
        // example, add=true, success=false, err=null gives add, SCAMBLOCK, 0, NONE, "", location.
        sharedBuilder.setLength(0)
        appendValue(sharedBuilder, action)                 // 1
        appendValue(sharedBuilder, serviceName)                // 2
        appendValue(sharedBuilder, result)                 // 3
        appendValue(sharedBuilder, errorCode)              // 4
        appendValue(sharedBuilder, reason)                 // 5
        appendValue(sharedBuilder, location)               // 6

        sender.sendBeacon(BEACON_ID, sharedBuilder.toString(), false)
    }

    companion object {

        private const val BEACON_ID = 111

        // to be used only for this beacon
        private val sharedBuilder = StringBuilder()
    }

}
