/*
 * Reads and stores the push token through SettingsRepository, and in saveAppInfo uploads token
 * metadata through UploadRepository. saveAppInfo first stores the token locally. It then stops if
 * Engage is not configured, sync is not pending, or the API key or token is empty. Otherwise it
 * builds a TokenMetadata snapshot and uploads it when hasSettings returns true or uploadReport
 * forces it. Each attempt gets a random flow id, which tags the NoApiKey, Failure or Success
 * telemetry events it stashes.
 */
package com.zaltevo.engage.core.repo.source

import android.content.Context
import android.os.Build
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.repo.AppInfoRepository
import com.zaltevo.engage.core.domain.repo.ComponentRepository
import com.zaltevo.engage.core.repo.SettingsRepository
import com.zaltevo.engage.core.repo.UploadRepository
import com.zaltevo.engage.core.repo.model.TokenMetadata
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.log.L
import java.net.SocketTimeoutException
import java.util.UUID

internal open class PushTokenRepo(
    private val localStore: SettingsRepository,
    private val remoteStore: UploadRepository,
    private val analytics: IAnalyticsManager,
    private val engageConfig: EngageConfigProvider,
    private val componentRepo: ComponentRepository
) : AppInfoRepository {

    /**
     * Uses the Firebase component's token when there is one, and falls back to the locally stored
     * refresh token only when getFirebaseComponent returns null.
     */
    override fun getAppVersion(context: Context): String? {
        val component = componentRepo.getFirebaseComponent()
        return if (component == null) localStore.getRefreshToken(context) else component.token
    }

    override fun getAppName(context: Context): String? {
        return localStore.getRefreshToken(context)
    }

    /**
     * Writes the value into the access-token slot, the same slot saveAppInfo writes before any of
     * its checks.
     */
    override fun saveAppName(context: Context, token: String) {
        localStore.setAccessToken(context, token)
    }

    @Suppress("TooGenericExceptionCaught")
    override fun saveAppInfo(
        context: Context,
        token: String,
        hasDeviceNotificationPermission: Boolean,
        permissionsStatus: Int,
        apiKey: String,
        carrierInfo: String?,
        uploadReport: Boolean,
        refreshToken: Boolean
    ) {

        L.v("Saving token")

        // save token in local store
        localStore.setAccessToken(context, token)

        L.d("Refreshing push token.")

        val config = engageConfig.engageConfig
        if (config == null) {
            L.e("Cannot complete token refresh. Engage has not been configured yet")
            return
        }

        if (!localStore.isSyncPending(context)) {
            L.w("Phone number has not been verified yet. Aborting token refresh")
            return
        }

        // One id per attempt, shared by every telemetry event this call stashes.
        val flowId = UUID.randomUUID().toString()

        if (apiKey.isEmpty()) {
            L.w("Failed to refresh push token. No api key.")
            analytics.stashEvent(
                TelemetryEvent(
                    tid = flowId,
                    ctid = null,
                    event = Event.PushTokenRefresh.NoApiKey()
                )
            )

            return
        }

        // Unlike a missing API key, an empty token returns without stashing any event.
        if (token.isEmpty()) {
            L.w("Failed to refresh push token. Token is empty")
            return
        }

        val sdkVersion = EngageApp.getSdkVersion()
        val osVersion = Build.VERSION.RELEASE
        // Read before setSyncEnabled overwrites it, so TokenMetadata carries the previous value as
        // isRegistered.
        val isRegistered: Boolean = localStore.isSyncEnabled(context)

        // store the current notification permission state; the previous value was read above
        localStore.setSyncEnabled(context, hasDeviceNotificationPermission)
        val deviceId = engageConfig.getDeviceId(context)
        val platformToken = localStore.getAccessToken(context)

        // tokenData is a temp copy of value that will be compared and possibly saved
        val tokenData =
            TokenMetadata(
                token,
                config.tokenType,
                isRegistered,
                sdkVersion,
                osVersion,
                hasDeviceNotificationPermission,
                permissionsStatus,
                deviceId,
                platformToken,
                carrierInfo
            )

        // check that something has changed before performing an update
        if (localStore.hasSettings(context, tokenData) || uploadReport) {
            // Reached only when hasSettings returns true for this snapshot or uploadReport is set.
            // Otherwise nothing is uploaded and no event is stashed.
            try {
                remoteStore.upload(context, tokenData, apiKey)
            } catch (ex: EngageException) {
                // Each catch logs the error, stashes a Failure event under flowId and returns, so
                // settings are not saved and no Success event follows.
                val message = ex.message ?: "no message"
                L.e("RefreshToken refresh failed $message. Server code: ${ex.statusCode}.")
                stashRefreshError(flowId, "code: ${ex.statusCode}, message: ${ex.message}")
                return
            } catch (ex: SocketTimeoutException) {
                val message = ex.message ?: "Socket timeout exception"
                L.e("RefreshToken refresh failed: $message")
                stashRefreshError(flowId, message)
                return
            } catch (exeption: Throwable) {
                val message = exeption.message ?: "unknown exception"
                L.e("RefreshToken refresh failed $message", exeption)
                stashRefreshError(flowId, message)
                return
            }

            L.d("Token refreshed.")

            // The snapshot is kept locally only when refreshToken is true; otherwise it is
            // uploaded but not saved.
            if (refreshToken) {
                localStore.saveSettings(context, tokenData)
            }
            analytics.stashEvent(TelemetryEvent(tid = flowId,
                    ctid = null, event = Event.PushTokenRefresh.Success()))
        } else {
            L.d("Skipping token refresh. No value has changed")
        }
    }

    /**
     * Stashes a Failure telemetry event tagged with the attempt's flowId and the given message.
     */
    fun stashRefreshError(flowId: String, message: String) {
        analytics.stashEvent(
            TelemetryEvent(
                tid = flowId,
                    ctid = null,
                event = Event.PushTokenRefresh.Failure(),
                message = message
            )
        )
    }
}
