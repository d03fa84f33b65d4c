/*
 * Routes every analytics call to a single EventQueue built lazily on first use, so the database
 * and network client are not created until an event is stashed or uploaded. Stashed events stay in
 * memory until storeStashedEvents writes them to the SQL cache. Immediate events stay in memory
 * until uploadImmediateEvents hands them to the upload use case. Open events skip both queues.
 */
package com.zaltevo.engage.core.service.analytics

import android.content.Context
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.domain.usecase.UploadImmediateEventsUseCase
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.network.analytics.AnalyticsDTO
import com.zaltevo.engage.core.network.analytics.AnalyticsNetworkSource
import com.zaltevo.engage.core.repo.source.TelemetryRepository
import com.zaltevo.engage.core.util.SharedPrefsStorage

class AnalyticsManager : IAnalyticsManager {
    /**
     * The first access needs EngageSqlDataSource.instance and the Engage config to be set. A null
     * in either throws from the !!, and because the lazy value is then not stored, the next access
     * tries the whole build again.
     */
    private val eventQueue: EventQueue by lazy {
        val cacheDS = EngageSqlDataSource.instance!!
        val repository = TelemetryRepository(
            EngageSqlDataSource.instance!!,
            AnalyticsNetworkSource(
                ApiAuth.create(
                    AnalyticsDTO::class.java,
                    EngageAppParams.getEngageConfig()!!.endpoint
                )
            ),
            EngageAppParams,
            SharedPrefsStorage
        )

        // Two TelemetryRepository objects are built with the same arguments: one serves
        // sendOpenEventsAsync through analyticsRepo, and the other is used only inside the
        // immediate-upload use case.
        EventQueue(
            db = cacheDS,
            analyticsRepo = repository,
            uploadImmediateTelemetryEventsUseCase = UploadImmediateEventsUseCase(
                TelemetryRepository(
                    EngageSqlDataSource.instance!!,
                    AnalyticsNetworkSource(
                        ApiAuth.create(
                            AnalyticsDTO::class.java,
                            EngageAppParams.getEngageConfig()!!.endpoint
                        )
                    ),
                    EngageAppParams,
                    SharedPrefsStorage
                ),
                SharedPrefsStorage
            )
        )
    }

    override fun stashEvent(tid: String, ctid: String, event: Event) {
        eventQueue.stash(event = TelemetryEvent(tid = tid, ctid = ctid, event = event))
    }

    override fun stashEvent(tid: String, ctid: String, event: Event, disposition: String?) {
        eventQueue.stash(event = TelemetryEvent(tid = tid, ctid = ctid, event = event, message = disposition))
    }

    override fun stashEvent(event: TelemetryEvent) {
        eventQueue.stash(event = event)
    }

    override fun stashImmediateEvent(event: TelemetryEvent) {
        eventQueue.addImmediate(event = event)
    }

    override fun storeStashedEvents() {
        eventQueue.moveToCache()
    }

    override fun uploadImmediateEvents(context: Context) {
        eventQueue.uploadImmediateEvents(context)
    }

    override fun uploadOpenEvent(context: Context, events: List<TelemetryEvent>) {
        eventQueue.sendOpenEventsAsync(context, events)
    }
}
