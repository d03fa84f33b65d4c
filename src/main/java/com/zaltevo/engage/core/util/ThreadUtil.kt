package com.zaltevo.engage.core.util

import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.service.analytics.AnalyticsManager
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.exception.ExceptionUtil
import com.zaltevo.engage.core.util.log.L
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * A Thread Utility
 */
object ThreadUtil {
    /**
     * Internal executor
     */
    @JvmField
    val executor: Executor = createExecutor()

    /**
     * A UTF-8 charset
     */
    val utf8Charset = Charset.forName("UTF-8")

    /**
     * Creates a new Thread
     *
     * @param runnable The runnable code
     * @return A new thread
     */
    private fun newThread(runnable: Runnable): Thread {
        // A task passed to execute() that throws ends up in this handler instead of the default
        // one. That thread then ends, and the pool creates a new one for later tasks.
        val thread = Thread(runnable)

        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            handleUncaughtException(t, e)
        }

        return thread
    }

    /** Logs an uncaught exception and stashes it as a telemetry event
     *
     * @param e  exception object
     * @param t  Thread object
     */

    private fun handleUncaughtException(t: Thread, e: Throwable) {
        L.v(
            StringBuilder("Uncaught exception caught in thread: ")
                .append(t.id).append(" - ")
                .append(e.message ?: "no error message")
                .toString()
        )
        // Without an engage config a fresh random id is used, so such events share no id.
        val beaconId =
            EngageAppParams.getEngageConfig()?.beaconId ?: UUID.randomUUID().toString()

        // Creates an AnalyticsManager when none is registered, so the exception is still stashed.
        if (ServiceLocator.analyticsManager == null) {
            ServiceLocator.analyticsManager = AnalyticsManager()
        }

        ServiceLocator.analyticsManager!!.stashEvent(
            TelemetryEvent(
                beaconId,
                null,
                Event.Telemetry.UncaughtException(),
                ExceptionUtil.convertExceptionToString(e)
            )
        )
    }

    /**
     * Creates an [Executor]
     *
     * @return [Executor]
     */
    fun createExecutor(): Executor {
        // A cached pool has no thread limit. It reuses idle threads and ends those idle for 60
        // seconds, and every new thread comes from newThread.
        return Executors.newCachedThreadPool { thread ->
            newThread(thread)
        }
    }

    /**
     * Get the Executor
     *
     * @return [Executor]
     */
    fun getExecutor(): Executor = executor
}
