/*
 * Daily WorkManager job that refreshes the push token, records the device's app standby bucket as
 * a telemetry event, runs the daily command check for verified phones, and uploads cached
 * telemetry. The bucket event is stashed in memory first, then written to the cache by
 * storeStashedEvents just before UploadTelemetryUseCase runs, so it goes out in the same run.
 * Token refresh and upload each have their own try.
 */
package com.zaltevo.engage.core.service.task

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.EngageSdk
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.domain.usecase.UploadTelemetryUseCase
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.network.analytics.AnalyticsDTO
import com.zaltevo.engage.core.network.analytics.AnalyticsNetworkSource
import com.zaltevo.engage.core.repo.source.PushTokenRepo
import com.zaltevo.engage.core.repo.source.TelemetryRepository
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.Config
import com.zaltevo.engage.core.util.SharedPrefsStorage
import com.zaltevo.engage.core.util.log.L
import java.util.UUID

/**
 * Daily worker.
 * Check Engage Commands again, upload the cached telemetry if any
 */
internal class DailyWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        try {
            L.v("Daily work started")
            val tokenComponent = EngageSdk.components.firebaseComponent

            // With the Firebase component present, the token refresh is forced. Otherwise the
            // custom token is fetched from the app info repository and passed to
            // onCustomTokenRefreshed only when it is non-null. A failed cast to PushTokenRepo is
            // caught below like any other error.
            if (tokenComponent != null) {
                ServiceLocator.refreshTokenUseCase()
                    .execute(
                        RefreshTokenUseCase.RefreshTokenParams(
                            context = applicationContext,
                            force = true
                        )
                    )
            } else {
                L.i("Refreshing custom token through worker")
                (ServiceLocator.appInfoRepository() as PushTokenRepo).getAppName(applicationContext)?.let { token ->
                    EngageApp.getInstance().onCustomTokenRefreshed(token)
                }
            }
        } catch (t: Throwable) {
            L.e("Encountered an error while doing refresh task.", t)
        }

        // Send standby bucket event
        val bucket: Event.DeviceState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                when (Config.getStandbyBucket(applicationContext)) {
                    UsageStatsManager.STANDBY_BUCKET_ACTIVE -> Event.DeviceState.StandbyActive()
                    UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> Event.DeviceState.StandbyWorkingSet()
                    UsageStatsManager.STANDBY_BUCKET_FREQUENT -> Event.DeviceState.StandbyFrequent()
                    UsageStatsManager.STANDBY_BUCKET_RARE -> Event.DeviceState.StandbyRare()
                    UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> Event.DeviceState.StandbyRestricted()
                    else -> Event.DeviceState.StandbyUnavailable()
                }
            } else {
                Event.DeviceState.StandbyUnavailable()
            }
        // Without a config, the tid is a fresh random UUID, so such events share no id across
        // runs.
        val beaconId: String = EngageAppParams.getEngageConfig()?.beaconId ?: UUID.randomUUID().toString()
        ServiceLocator.getAnalyticsManager().stashEvent(TelemetryEvent(tid = beaconId, ctid = null, event = bucket))

        L.v("Daily command check")
        // This check is outside both try blocks, so an exception from it ends doWork before the
        // telemetry upload.
        if (EngageApp.getRegisteredPhoneNumbers(applicationContext).isNotEmpty()) {
            ServiceLocator.dailyCommandUseCase().execute(applicationContext)
        } else {
            L.v("Skipping daily command check until phone is verified")
        }

        try {
            L.v("Uploading cached events")
            val analyticsManager = ServiceLocator.getAnalyticsManager()
            // Moves in-memory stashed events, including the bucket event above, into the SQL cache
            // before the upload use case runs.
            analyticsManager.storeStashedEvents()

            UploadTelemetryUseCase(
                prefs = SharedPrefsStorage,
                analyticsRepo = TelemetryRepository(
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
            ).execute(applicationContext)
        } catch (t: Throwable) {
            L.e("Encountered an error while doing batching events task.", t)
        }

        // Success is returned whatever happened above, so WorkManager does not retry.
        return Result.success()
    }
}
