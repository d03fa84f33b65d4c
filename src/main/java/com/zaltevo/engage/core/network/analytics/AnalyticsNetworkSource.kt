package com.zaltevo.engage.core.network.analytics

import android.content.Context
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.repo.TelemetryEventRepository
import com.zaltevo.engage.core.repo.model.EngageRequestInfo
import com.zaltevo.engage.core.service.analytics.TelemetryEvent

/** Sends telemetry events with the request's app and device details. */
internal class AnalyticsNetworkSource(private val api: AnalyticsDTO) : TelemetryEventRepository {

    override fun sendEvents(context: Context, events: List<TelemetryEvent>, requestInfo: EngageRequestInfo) {
        val response = api.sendEvents(
            mapOf(
                "request" to requestInfo,
                "events" to events.map {
                    mapOf("tid" to it.tid, "ctid" to it.ctid, "code" to it.event.code, "status" to it.event.status,
                        "message" to it.message, "measurement" to it.measurement, "timestamp" to it.timestamp)
                }
            )
        ).execute()
        if (!response.isSuccessful) throw EngageException.EngageHttpException(response.message(), response.code())
    }

    override fun retryEvents(context: Context, events: List<TelemetryEvent>, requestInfo: EngageRequestInfo) =
        sendEvents(context, events, requestInfo)
}
