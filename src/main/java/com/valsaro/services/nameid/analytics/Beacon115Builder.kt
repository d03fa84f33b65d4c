/*
 * Formats httpCode, errorMsg and reasonCode into the payload at construction, so each send
 * transmits that same text as beacon 115.
 */
package com.valsaro.services.nameid.analytics

/*
 * Beacon 115
 */
class Beacon115Builder(httpCode: Int, errorMsg: String, reasonCode: String) :
    BeaconBuilder() {

    private val builder = StringBuilder()

    init {
        appendValue(builder, httpCode)
        appendValue(builder, errorMsg)
        appendValue(builder, reasonCode)
    }

    override fun send() {
        sender.sendBeacon(115, builder.toString(), false)
    }

    companion object
}
