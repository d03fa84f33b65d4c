/*
 * Collects the fields of event-217 action beacons and sends them as beacon 217. A builder enters
 * the shared activeBuilders map under its Action name when that field is put, and it leaves the
 * map when sent. Account Status is not supplied by callers but computed from SubscriptionHelper at
 * send time, using the upgraded flag that markUpgraded sets.
 */
package com.valsaro.services.nameid.analytics

import com.valsaro.services.nameid.utility.SubscriptionHelper

class Beacon217Builder(
    private val activeBuilders: MutableMap<String, Beacon217Builder>,
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance()
) : BeaconBuilder() {

    /**
     * Reports Basic unless the user is subscribed or has a pending subscription with upgraded set.
     * For example, pending but not upgraded still gives Basic, while pending and upgraded falls
     * through to Trial or Premium according to isTrial.
     */
    private fun setAccountStatus() {
        if (!subscriptionHelper.isSubscribed() &&
            (!subscriptionHelper.isPendingSubscription() || !upgraded)
        ) {
            put("Account Status", "Basic")
            return
        }
        if (subscriptionHelper.isTrial()) {
            put("Account Status", "Trial")
        } else {
            put("Account Status", "Premium")
        }
    }

    override fun send() {
        val sb = StringBuilder()
        // Computed at send time, so the status reflects the current subscription and overwrites
        // any Account Status put earlier.
        setAccountStatus()
        for (fieldName in fieldNames) {
            appendValue(sb, payload[fieldName] ?: "")
        }

        activeBuilders.remove(payload["Action"])
        sender.sendBeacon(217, sb.toString(), false)
    }

    fun applyApiResult(result: Boolean): Beacon217Builder = apply {
        payload["API Request"] = if (result) "1" else "0"
    }

    fun applyAction(action: Beacon217Action): Beacon217Builder = apply {
        // A failed action forces API Request to -1, overriding an earlier applyApiResult, but
        // calling applyApiResult afterwards replaces the -1 again.
        if (!action.success) {
            payload["API Request"] = "-1"
        }
        put("Action", action.name)
    }

    override fun put(key: String, value: String): Beacon217Builder = apply {
        if (key == "Action") {
            if (payload[key] != null) {
                activeBuilders.remove(payload[key])
            }
            activeBuilders[value] = this
        }
        payload[key] = value
    }

    /**
     * Stays false until markUpgraded is called, and it only matters to setAccountStatus when a
     * subscription is pending.
     */
    private var upgraded = false

    fun markUpgraded() = apply { upgraded = true }

    companion object {
        private val fieldNames = listOf(
            "Event Type ID",
            "Session ID",
            "Timestamp",
            "Account Status",
            "View",
            "Subview",
            "Action",
            "API Request"
        )
    }
}
