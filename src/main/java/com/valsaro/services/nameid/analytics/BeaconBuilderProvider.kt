package com.valsaro.services.nameid.analytics

/**
 * Hands out the beacon builders; keeps the 217 and 126 beacons that are being built, by action and UUID.
 */
class BeaconBuilderProvider {

    private val active217Builders: MutableMap<String, Beacon217Builder> = mutableMapOf()
    private val active126Builders: MutableMap<String, Beacon126Builder> = mutableMapOf()

    fun getBeacon217(action: Beacon217Action): Beacon217Builder =
        Beacon217Builder(active217Builders).applyAction(action)

    fun beacon111(add: Boolean, success: Boolean, location: String, err: String?, errReason: String?): Beacon111Builder =
        Beacon111Builder(add, success, location, err, errReason)

    fun beacon115(httpCode: Int, errorMsg: String, reasonCode: String): Beacon115Builder =
        Beacon115Builder(httpCode, errorMsg, reasonCode)

    fun beacon122(isAdd: Boolean, isSuccessful: Boolean, source: String, errorCode: String?, reasonCode: String?): Beacon122Builder =
        Beacon122Builder(isAdd, isSuccessful, source, errorCode, reasonCode)

    fun getBeacon126(uuid: String): Beacon126Builder = Beacon126Builder(active126Builders).put("UUID", uuid)

    fun getBeacon220Builder(): Beacon220Builder = Beacon220Builder()

    fun createBeacon218(messageNumber: String, messageTimestamp: String): Beacon218Builder =
        Beacon218Builder(messageNumber, messageTimestamp)
}
