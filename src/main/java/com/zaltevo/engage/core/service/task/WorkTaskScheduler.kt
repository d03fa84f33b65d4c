/*
 * Schedules background work with WorkManager: start enqueues a one-time RetryTask that waits for a
 * connected network, and stop first makes sure WorkManager is initialized, then registers the
 * unique refresh_task and clean_task. setEnabled alone manages clean_task, taking its period from
 * the config provider and then cancelling, replacing or keeping the existing unique work.
 */
package com.zaltevo.engage.core.service.task

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.repo.LifecycleRepository
import com.zaltevo.engage.core.util.log.L
import java.util.concurrent.TimeUnit

/**
 * A Task scheduler based on Android WorkManager
 */
class WorkTaskScheduler(private val config: EngageConfigProvider) : LifecycleRepository {

    override fun start(context: Context) {
        L.i("Scheduling task - retry_task when network is available")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val retryWork = OneTimeWorkRequestBuilder<RetryTask>()
            .setConstraints(constraints)
            .build()
        val instance = WorkManager.getInstance(context)
        // This is a plain enqueue, not unique work, so each start call adds another RetryTask.
        instance.enqueue(retryWork)
    }

    override fun stop(context: Context) {
        // getInstance throws IllegalStateException when WorkManager is not yet initialized; the
        // catch initializes it with INFO logging so the getInstance call below succeeds.
        try {
            // Check if WorkManager has been initialized
            WorkManager.getInstance(context) ?: error("WM instance null, initialize")
        } catch (e: IllegalStateException) {
            // Initialize WorkManager when it has not been initialized yet
            WorkManager.initialize(
                context,
                Configuration.Builder()
                    .setMinimumLoggingLevel(Log.INFO)
                    .build()
            )
        }

        val instance = WorkManager.getInstance(context)
        // First Refresh task starts after 15mins and then runs once a day.
        val refreshTask = PeriodicWorkRequestBuilder<DailyWorker>(
            1, TimeUnit.DAYS, 12, TimeUnit.HOURS
        )
            .setInitialDelay(15, TimeUnit.MINUTES)
            .build()
        // KEEP leaves an already scheduled refresh_task untouched, so repeated stop calls do not
        // reset its 15-minute delay or its daily period; the 12-hour flex lets each run fall in
        // the last half of its day.
        instance.enqueueUniquePeriodicWork(
            "refresh_task",
            ExistingPeriodicWorkPolicy.KEEP,
            refreshTask
        )

        // schedule the CleanTask, keeping an already scheduled one
        setEnabled(context, false)
    }

    override fun setEnabled(context: Context, replace: Boolean) {
        val instance = WorkManager.getInstance(context)
        // With no config or no cleanupInterval this falls back to 15 minutes, while a value of 0
        // cancels clean_task instead.
        val cleanWorkManagerInterval = config.getEngageConfig()?.cleanupInterval ?: 15
        L.d("Scheduling Clean task for $cleanWorkManagerInterval minutes")

        // check to disable the CleanWorkTask
        if (cleanWorkManagerInterval == 0) {
            instance.cancelUniqueWork("clean_task")
            return
        }
        val cleanTask = PeriodicWorkRequestBuilder<CleanTask>(
            cleanWorkManagerInterval.toLong(), TimeUnit.MINUTES
        )
            .build()
        instance.enqueueUniquePeriodicWork(
            "clean_task",
            when (replace) {
                true -> ExistingPeriodicWorkPolicy.REPLACE
                false -> ExistingPeriodicWorkPolicy.KEEP
            },
            cleanTask
        )
    }
}
