/*
 * Declares operations that take an Event with tid and ctid, or a ready TelemetryEvent, and per
 * their names stash, store or upload them.
 */
package com.zaltevo.engage.core.service.analytics

import android.content.Context

import androidx.annotation.Keep

@Keep
interface IAnalyticsManager {
    fun stashEvent(tid: String, ctid: String, event: Event)

    fun stashEvent(tid: String, ctid: String, event: Event, message: String?)

    fun uploadImmediateEvents(context: Context)

    fun uploadOpenEvent(context: Context, events: List<TelemetryEvent>)

    fun stashEvent(event: TelemetryEvent)

    fun storeStashedEvents()

    fun stashImmediateEvent(event: TelemetryEvent)
}
