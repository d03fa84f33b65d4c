/*
 * Holds one analytics record: an Event plus optional tid, ctid, message and measurement.
 */
package com.zaltevo.engage.core.service.analytics

import androidx.annotation.Keep

import com.zaltevo.engage.core.util.Config

@Keep
class TelemetryEvent @JvmOverloads constructor(
    val tid: String?,
    val ctid: String?,
    val event: Event,
    val message: String? = null,
    parameters: AnalyticsDefaults? = null,
    val measurement: Double? = null,
    val timestamp: Long = Config.currentTimestamp()
) {
    // The parameters argument is accepted but not retained.
    val parameters: AnalyticsDefaults? = null
}
