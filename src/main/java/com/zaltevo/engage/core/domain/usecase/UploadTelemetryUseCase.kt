/*
 * Uploads stored telemetry. Each stored JSON string is parsed with Gson into a TelemetryEvent,
 * with TelemetryEventCreator registered for the Event type. The events are then deduplicated and
 * batched by eventPerms, and each batch is sent. Stored telemetry is cleared afterwards, and any
 * batch whose upload threw is written back from storageQueue for a later run. The lock keeps
 * concurrent runs from mixing their queues.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.repo.TelemetryRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.service.analytics.TelemetryEventCreator
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L
import com.google.gson.GsonBuilder

class UploadTelemetryUseCase(
        private val prefs: PreferenceStore,
        private val analyticsRepo: TelemetryRepository
): UseCase2<Context, Unit>(ThreadUtil.executor) {

    private var storageQueue: MutableList<TelemetryEvent> = mutableListOf()
    private val lock = Object()

    override fun run(params: Context) {
        if (prefs.getLocale(params).isEmpty()) { return }

        synchronized(lock) {
            val events = mutableListOf<TelemetryEvent>()
            val eventJsons = analyticsRepo.getTelemetryIds()
            val gson = GsonBuilder().registerTypeAdapter(Event::class.java, TelemetryEventCreator()).create()
            eventJsons.forEach { eventJson ->
                events.add(gson.fromJson(eventJson, TelemetryEvent::class.java))
            }

            eventPerms(events).forEach {
                sendEvents(params, it)
            }
            // Clearing happens after all sends, so storing the failed batches must come after it
            // or they would be wiped.
            analyticsRepo.clearTelemetry()

            if (storageQueue.isNotEmpty()) {
                analyticsRepo.storeTelemetry(storageQueue)
                storageQueue.clear()
            }
        }

    }

    private fun sendEvents(context: Context, events: List<TelemetryEvent>) {
        try {
            analyticsRepo.sendTelemetry(context, events)
            L.d("Telemetry uploaded successfully.")
        } catch (e: Throwable) {
            // A failure requeues only this batch, and the remaining batches are still attempted.
            storageQueue.addAll(events)
            val reason = e.message
            L.e("Telemetry upload failed. Reason: $reason")
        }
    }

    // Drops events that share a timestamp and splits the rest into batches of 50
    private fun eventPerms(baseEvents: List<TelemetryEvent>): List<List<TelemetryEvent>>  {
        return baseEvents
            .distinctBy { it.timestamp }
            .chunked(50)
    }
}
