package com.valsaro.services.nameid.analytics

import com.valsaro.services.nameid.utility.AnalyticsWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Base of the analytics beacons: collects the beacon's fields and sends them, in the beacon's field order,
 * as one delimited record.
 */
abstract class BeaconBuilder {

    val payload: MutableMap<String, String> = mutableMapOf()

    protected val sender: AnalyticsWrapper
        get() = AnalyticsWrapper.getGlobalInstance()

    abstract fun send()

    open fun put(key: String, value: String): BeaconBuilder = apply { payload[key] = value }

    protected fun appendValue(sb: StringBuilder, value: Any?) {
        if (sb.isNotEmpty()) sb.append(DELIMITER)
        sb.append(value ?: "")
    }

    companion object {
        private const val DELIMITER = "|"

        /** The dispatcher beacons are built and sent on. */
        val dispatcher: CoroutineDispatcher = Dispatchers.Default
    }
}
