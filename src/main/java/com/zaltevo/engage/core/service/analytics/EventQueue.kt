package com.zaltevo.engage.core.service.analytics

import android.content.Context
import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.repo.TelemetryRepository as AnalyticsRepository
import com.zaltevo.engage.core.domain.usecase.UploadImmediateEventsUseCase
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.exception.EngageInternalException
import com.zaltevo.engage.core.util.log.L
import java.util.Deque
import java.util.LinkedList

/**
 * Class taking care of storing events waiting to be sent over to our servers.
 *
 * [stashedEvents] - Deque containing events stashed before they are moved to cache.
 *
 * [immediateEvents] - Deque containing events that need to be sent immediately.
 */
open class EventQueue(
    val db: EngageDataStore,
    val analyticsRepo: AnalyticsRepository,
    val uploadImmediateTelemetryEventsUseCase: UploadImmediateEventsUseCase
) {
    /**
     * These deques are locked in stash, addImmediate and cacheEvents.
     */
    private val stashedEvents: Deque<TelemetryEvent> = LinkedList()
    private val immediateEvents: Deque<TelemetryEvent> = LinkedList()
    private val lock = Any()

    fun stash(event: TelemetryEvent) {
        synchronized(lock) {
            stashedEvents.addLast(event)
        }
    }

    fun addImmediate(event: TelemetryEvent) {
        synchronized(lock) {
            immediateEvents.addLast(event)
        }
    }

    /**
     * If saving fails with EngageInternalException, the error is only logged and the deque is
     * still cleared, so those events are dropped. Any other exception skips the clear.
     */
    fun moveToCache() {
        // Copy events into a new List so we can remove them from the current one while caching
        val eventsToCopy = stashedEvents.toList()

        cacheEvents(eventsToCopy)
        stashedEvents.clear()
    }

    /**
     * Any Throwable from the upload, not only network errors, sends the same events to the cache.
     */
    fun sendOpenEventsAsync(context: Context, events: List<TelemetryEvent>) {
        ThreadUtil.executor.execute {
            try {
                analyticsRepo.uploadTelemetry(context, events)
            } catch (e: Throwable) {
                cacheEvents(events)
            }
        }
    }

    /**
     * The deque is cleared only after execute returns. If execute throws, the events stay queued
     * for the next call.
     */
    fun uploadImmediateEvents(context: Context) {
        val eventsToCopy = immediateEvents.toList()

        uploadImmediateTelemetryEventsUseCase.execute(
            UploadImmediateEventsUseCase.UploadParams(
                context = context,
                immediateEvents = eventsToCopy
            )
        )

        immediateEvents.clear()
    }

    /**
     * Only EngageInternalException is caught here. Other exceptions reach the caller.
     */
    private fun cacheEvents(events: List<TelemetryEvent>) {
        L.d("Caching events")
        synchronized(lock) {
            try {
                db.saveTelemetry(events)
            } catch (e: EngageInternalException) {
                L.e("Couldn't save the events in db. " + e.message)
            }
        }
    }
}
