/*
 * Uploads the given telemetry events in batches once the stored locale is non-empty. Each batch is
 * sent on its own, so one failure does not stop the later batches. A batch that fails to send is
 * saved through IncomingCallHandler.repository under a lock.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context

import com.zaltevo.engage.core.IncomingCallHandler
import com.zaltevo.engage.core.domain.repo.TelemetryRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.exception.EngageInternalException
import com.zaltevo.engage.core.util.log.L

class UploadImmediateEventsUseCase(
    private val analyticsRepo: TelemetryRepository,
    private val prefs: PreferenceStore
) :
    AsyncUseCase<UploadImmediateEventsUseCase.UploadParams, Unit>(ThreadUtil.getExecutor()) {

    /**
     * This is the upper bound on events per upload request.
     */
    private val maxBatchSize = 100
    /**
     * This lock is per instance, so only saves made through the same use case object are
     * serialized.
     */
    private val lock = Any()

    class UploadParams(val context: Context, val immediateEvents: List<TelemetryEvent>)

    override fun run(params: UploadParams) {
        val context = params.context
        if (prefs.getLocale(context).isEmpty()) {
            L.i("Can't upload immediate events until phone number registered")
            return
        }
        // This return also keeps limit at 1 or more below, which chunked requires.
        if (params.immediateEvents.isEmpty()) return
        // With 250 events the limit is 100 and the batches are 100, 100 and 50. With 30 events the
        // limit is 30, giving one batch.
        val limit = minOf(maxBatchSize, params.immediateEvents.size)
        params.immediateEvents.chunked(limit).forEach { batch ->
            try {
                analyticsRepo.sendTelemetry(context, batch)
                L.d("Analytics uploaded immediately.")
            } catch (ex: Throwable) {
                L.e("Analytics couldn't be uploaded immediately. Reason: ${ex.message}")
                L.d("Caching events after failed telemetry upload")
                synchronized(lock) {
                    try {
                        IncomingCallHandler.repository.saveTelemetry(batch)
                    } catch (e: EngageInternalException) {
                        L.e("Couldn't save the events in db. ${e.message}")
                    }
                }
            }
        }
    }
}
