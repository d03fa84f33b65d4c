/*
 * Connects telemetry storage and upload to the data store, the network event sender, the config
 * provider and the preferences. Stored ids, clearing and saving failed events go to the data
 * store. Both upload paths build a fresh EngageRequestInfo on every call, so a missing config
 * fails with EngageConfigException before any event is sent. Retries use the network's retryEvents
 * and first-time uploads use sendEvents, with the same request info.
 */
package com.zaltevo.engage.core.repo.source

import android.content.Context
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.repo.TelemetryRepository as DomainTelemetryRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.repo.TelemetryEventRepository
import com.zaltevo.engage.core.repo.model.EngageRequestInfo
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.exception.EngageConfigException
import com.zaltevo.engage.core.util.log.L

/**
 * @suppress
 */
internal class TelemetryRepository(
    private val db: EngageDataStore,
    private val analyticsNetwork: TelemetryEventRepository,
    private val engageConfig: EngageConfigProvider,
    private val prefs: PreferenceStore
) : DomainTelemetryRepository {

    override fun getTelemetryIds(): List<String> {
        return db.getContentIds()
    }

    override fun clearTelemetry() {
        // Clearing telemetry flushes the whole store database, not only telemetry entries.
        return db.flushDatabase()
    }

    @Throws(EngageException::class, EngageConfigException::class)
    override fun sendTelemetry(context: Context, chunkedEvents: List<TelemetryEvent>) {
        return analyticsNetwork.retryEvents(context, chunkedEvents, buildRequestInfo(context))
    }

    override fun storeTelemetry(failedEvents: List<TelemetryEvent>) {
        return db.saveTelemetry(failedEvents)
    }

    @Throws(EngageException::class, EngageConfigException::class)
    override fun uploadTelemetry(context: Context, chunkedEvents: List<TelemetryEvent>) {
        return analyticsNetwork.sendEvents(context, chunkedEvents, buildRequestInfo(context))
    }

    /**
     * Reads the app id from config, the package name and version from the application context, the
     * SDK version, and user, device and locale values from preferences and config.
     */
    @Throws(EngageConfigException::class)
    fun buildRequestInfo(context: Context): EngageRequestInfo {
        val config = engageConfig.engageConfig ?: throw EngageConfigException("Config is null")
        val packageName = context.applicationContext.packageName
        // A failed package lookup is logged and yields an empty version string instead of aborting
        // the request.
        val packageVersion: String = try {
            context.applicationContext.packageManager
                .getPackageInfo(context.applicationContext.packageName, 0).versionName
        } catch (e: Throwable) {
            L.e(e.message)
            ""
        }
        val sdkVersion = EngageApp.getSdkVersion()

        val userId = prefs.getUserId(context)
        val deviceId = engageConfig.getDeviceId(context)
        val locale = prefs.getLocale(context)
        // The arguments are positional: the user id fills extraId and the locale fills extraInfo,
        // and both may be null.
        return EngageRequestInfo(
            config.appId,
            packageName,
            packageVersion,
            sdkVersion,
            userId,
            deviceId,
            locale
        )
    }

}
