/*
 * Routes app-facing Engage calls to the registration, unregistration, number-change and
 * token-refresh use cases, and processes incoming push data. It holds the application context only
 * weakly, so the entry points that need a context silently do nothing once it is gone;
 * changeNumber is the exception and reports an internal error instead. Push handling filters by
 * owner, records device-state telemetry and uploads it, then parses the payload and sends text
 * pushes to challenge completion and rich pushes to content handling. Asynchronous use-case
 * results are translated into the public error enums given to the caller's handler. Collaborators
 * come partly from the constructor and partly from ServiceLocator.
 */
package com.zaltevo.engage.core

import android.content.Context
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.PowerManager
import com.zaltevo.engage.core.challenge.ChallengeHandler
import com.zaltevo.engage.core.challenge.EngageNumberChangeError
import com.zaltevo.engage.core.challenge.EngageNumberChangeHandler
import com.zaltevo.engage.core.challenge.EngageRegistrationHandler
import com.zaltevo.engage.core.challenge.EngageUnregistrationError
import com.zaltevo.engage.core.challenge.EngageUnregistrationHandler
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.model.PushMessage.RichPushMessage
import com.zaltevo.engage.core.domain.model.PushMessage.TextPushMessage
import com.zaltevo.engage.core.domain.model.EngageException.EngageHttpException
import com.zaltevo.engage.core.domain.model.EngageException.EngageTimeoutException
import com.zaltevo.engage.core.domain.usecase.ChangeNumberUseCase
import com.zaltevo.engage.core.domain.usecase.ChangeNumberUseCase.ChangeNumberParams
import com.zaltevo.engage.core.domain.usecase.ChangeNumberUseCase.ChangeNumberResult.ChangeNumberFailure
import com.zaltevo.engage.core.domain.usecase.ChangeNumberUseCase.ChangeNumberResult.ConfigMissing
import com.zaltevo.engage.core.domain.usecase.ChangeNumberUseCase.ChangeNumberResult.NewNumberAlreadyRegistered
import com.zaltevo.engage.core.domain.usecase.ChangeNumberUseCase.ChangeNumberResult.OldNumberNotRegistered
import com.zaltevo.engage.core.domain.usecase.CheckPermissionUseCase
import com.zaltevo.engage.core.domain.usecase.CompleteRegistrationUseCase
import com.zaltevo.engage.core.domain.usecase.CompleteRegistrationUseCase.CompleteRegistrationParams
import com.zaltevo.engage.core.domain.usecase.ContentPushUseCase.ContentPushParams
import com.zaltevo.engage.core.domain.usecase.ParsePushMessageUseCase
import com.zaltevo.engage.core.domain.usecase.PushMessageUseCase
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase.RefreshTokenParams
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase.UnregisterParams
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase.UnregisterResult.GenericFailure
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase.UnregisterResult.NotRegistered
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase.UnregisterResult.RejectedFailure
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase.UnregisterResult.RetryableFailure
import com.zaltevo.engage.core.domain.usecase.UnregisterNumberUseCase.UnregisterResult.Unregistered
import com.zaltevo.engage.core.repo.LifecycleRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.service.analytics.AnalyticsManager
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.exception.EngageParameterException
import com.zaltevo.engage.core.util.log.L
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Handles push messages, number registration changes and the cleanup worker settings in Engage.
 */
class EngageManager(
        context: Context,
        private val registrationManager: ChallengeHandler,
        private val prefs: PreferenceStore,
        private val iEngageConfig: EngageConfigProvider,
        permUseCase: CheckPermissionUseCase,
        private val unregisterUseCase: UnregisterNumberUseCase,
        private val challengeCompleteUseCase: CompleteRegistrationUseCase,
        private val taskScheduler: LifecycleRepository
) : ChallengeSession {

    // Avoid leaking the context
    private val contextRef: WeakReference<Context> = WeakReference(context.applicationContext)

    /**
     * Resolved from ServiceLocator on first use, so the locator must be ready before the first
     * cleanup, token refresh or setEnabled call; later calls reuse that same instance.
     */
    private val cleanupUseCase: RefreshTokenUseCase by lazy {
        ServiceLocator.refreshTokenUseCase()
    }

    /**
     * Throws EngageParameterException rather than returning a default when no config is loaded, so
     * callers must handle the exception.
     */
    override fun getCleanWorkerInterval(): Int {
        return iEngageConfig.engageConfig?.cleanupInterval
            ?: throw EngageParameterException("Can't get clean worker interval. Engage parameters are not set correctly")
    }

    /**
     * The token check runs only while the context is alive; if the context has been collected,
     * even an invalid token is ignored without an exception.
     */
    override fun refreshCustomToken (token: String) {
        contextRef.get()?.let { ctx ->
            if (token.isEmpty() || token.isBlank()) {
                // Rejects both "" and whitespace-only tokens such as "  ", because isBlank is true
                // for either.
                throw EngageParameterException("onCustomTokenRefreshed parameter is invalid. Given a value of: $token")
            }
            L.d("Refreshing custom token: $token", true)
            // Passes the token and a true flag, whereas runCleanup passes only the context.
            getCleanupUseCase().execute(RefreshTokenParams(ctx, token, true))
        }
    }

    /**
     * Refreshes only when at least one phone number is registered; with none, no request is made.
     */
    override fun refreshRegistration() {
        contextRef.get()?.let { ctx ->
            if (EngageApp.getRegisteredPhoneNumbers(ctx).isNotEmpty()) {
                ServiceLocator.refreshRegistrationUseCase().execute(ctx)
            }
        }
    }

    override fun runCleanup() {
        contextRef.get()?.let { ctx ->
            getCleanupUseCase().execute(RefreshTokenParams(ctx))
        }
    }

    override fun registerNumber(number: String, registrationHandler: EngageRegistrationHandler) {
        // Needs no context, so it runs even after the weak reference has cleared; the outcome is
        // reported to the handler by the ChallengeHandler.
        registrationManager.startRegistration(number, registrationHandler)
    }

    /**
     * Gives Java callers the method name cleanupUseCase() instead of the getter-style name.
     */
    @JvmName("cleanupUseCase")
    fun getCleanupUseCase(): RefreshTokenUseCase = cleanupUseCase

    /**
     * Handles push messages from the Engage push notifications.
     */
    override fun handlePushMessage(pushMessageData: Map<String, String>) {
        // If the context is gone, the push is dropped before any telemetry is recorded.
        val context = contextRef.get() ?: return

        // Only the exact value "cyd" under the "cyd.owner" key is accepted; a missing key gives
        // null, which is logged and rejected.
        val messageOwner = pushMessageData["cyd.owner"]
        val isEngageMessage = if (messageOwner == "cyd") {
            true
        } else {
            L.d("Push message owner is: $messageOwner, returning false")
            false
        }
        if (!isEngageMessage) {
            L.i("Received a push message but it does not belong to Engage")
            return
        }

        L.i("Received a push message")

        // Record the device state on reception of push message
        if (ServiceLocator.analyticsManager == null) {
            // Creates a shared AnalyticsManager on the locator when none exists, so later reads of
            // ServiceLocator.analyticsManager get this instance.
            ServiceLocator.analyticsManager = AnalyticsManager()
        }
        val analyticsMgr: IAnalyticsManager = ServiceLocator.analyticsManager!!
        // Without config, a random UUID is used, so this push's events share one id that ties them
        // to no configured beacon.
        val beaconId: String = iEngageConfig.engageConfig?.beaconId ?: UUID.randomUUID().toString()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isDeviceIdleMode) {
            L.v("In Doze mode")
            analyticsMgr.stashImmediateEvent(TelemetryEvent(beaconId, null, com.zaltevo.engage.core.service.analytics.Event.DeviceState.DozeMode()))
        }

        val powerManager2 = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager2.isPowerSaveMode) {
            L.v("Battery saver is on")
            analyticsMgr.stashImmediateEvent(TelemetryEvent(beaconId, null, com.zaltevo.engage.core.service.analytics.Event.DeviceState.BatterySaver()))
        }

        val connectivityManager1 = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Data saver is reported only when the active network is metered and background data
        // restriction is enabled; unmetered networks never produce this event.
        if (connectivityManager1.isActiveNetworkMetered)
            if (connectivityManager1.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                L.v("Data saver is on")
                analyticsMgr.stashImmediateEvent(TelemetryEvent(beaconId, null,
                    com.zaltevo.engage.core.service.analytics.Event.DeviceState.DataSaver()))
            }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // A null activeNetworkInfo counts as disconnected, so having no network at all also
        // records NetworkUnavailable.
        val isConnected = activeNetwork != null && activeNetwork.isConnected
        if (!isConnected) {
            L.v("network is not available")
            analyticsMgr.stashImmediateEvent(TelemetryEvent(beaconId, null,
                com.zaltevo.engage.core.service.analytics.Event.DeviceState.NetworkUnavailable()))
        }

        // Get the battery status
        analyticsMgr.stashImmediateEvent(TelemetryEvent(beaconId, null,
            com.zaltevo.engage.core.service.analytics.Event.DeviceState.BatteryLevel(),
            null, null,
            (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toDouble()))

        // Upload the stashed events
        analyticsMgr.uploadImmediateEvents(context)

        // Parse the message
        val pushMessage = ParsePushMessageUseCase().run(pushMessageData)

        // Switch the message
        val locator = ServiceLocator
        when (pushMessage) {
            is TextPushMessage -> {  // Handle challenge
                // This completion use case comes from the locator with the context, not from the
                // constructor property that finishRegistration uses.
                val challengeCompleteUseCase = locator.completeRegistrationUseCase(context)
                val pushMessageUseCase = PushMessageUseCase(context, pushMessage)
                // Only a title of exactly "1" proceeds; any other value, including null, is logged
                // and the challenge is left incomplete.
                if ("1" != pushMessageUseCase.pushMessage.title) {
                    L.e("challenge version is unknown. Cannot complete the challenge. " +
                            "Given version: ${pushMessageUseCase.pushMessage.title}")
                } else {
                    L.v("Got challenge finish push. Calling finish challenge")
                    // The body is the challenge code, wrapped in the same params type that
                    // finishRegistration builds from a user-entered code.
                    val challengeNumber = pushMessageUseCase.pushMessage.body
                    challengeCompleteUseCase.run(CompleteRegistrationParams(challengeNumber))
                }
            }
            is RichPushMessage -> {
                // No result callback is given, so nothing here learns whether content handling
                // succeeded.
                locator.contentPushUseCase().execute(ContentPushParams(context, pushMessage), null)
            }
            else -> {
                L.e("Unknown push message type: ${pushMessage.messageId}")
                // Uses EngageSdk.analyticsManager and stashEvent with a new random id, not the
                // immediate queue that was just uploaded.
                EngageSdk.analyticsManager.stashEvent(TelemetryEvent(UUID.randomUUID().toString(), null,
                        com.zaltevo.engage.core.service.analytics.Event.Push.UnknownType(), "Type: ${pushMessage.messageId}"))

            }
        }
    }

    override fun setCleanWorkerInterval(hours: Int) {
        contextRef.get()?.let { ctx ->
            val engageConfig = iEngageConfig.engageConfig
            if (engageConfig == null) {
                L.e("Couldn't set clean worker interval. Engage parameters are not set correctly")
                return
            }
            // Reschedules only on a real change: with a stored interval of 24, passing 24 just
            // logs, while passing 12 stores 12 and calls setEnabled(ctx, true). The hours value is
            // not range-checked.
            if (engageConfig.cleanupInterval != hours) {
                iEngageConfig.setCleanupWorkerTimeInterval(hours)
                taskScheduler.setEnabled(ctx, true)
            } else {
                L.d("New time interval is the same as old value. Skipping rescheduling")
            }
        }
    }

    override fun unregisterNumber(
        number: String,
        handler: EngageUnregistrationHandler
    ) {
        contextRef.get()?.let { ctx ->
            unregisterUseCase.execute(UnregisterParams(ctx, number)) { resp ->
                if (resp is Unregistered) {
                    handler.onUnregistrationSuccess(resp.number)
                    return@execute
                }
                // RejectedFailure becomes NETWORK_FAILURE and RetryableFailure becomes TIMEOUT;
                // any result type not listed falls through to UNKNOWN.
                val error = when (resp) {
                    is NotRegistered -> EngageUnregistrationError.NOT_REGISTERED
                    is RejectedFailure -> EngageUnregistrationError.NETWORK_FAILURE
                    is RetryableFailure -> EngageUnregistrationError.TIMEOUT
                    is GenericFailure -> EngageUnregistrationError.INTERNAL_ERROR
                    else -> EngageUnregistrationError.UNKNOWN
                }
                // The failure callback reports the number carried in the result, not the argument
                // passed in.
                handler.onUnregistrationFailure(resp.number, error)
            }
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        contextRef.get()?.let { context ->
            if (prefs.hasConsent(context) != isEnabled) {
                L.d("Enabled: Setting isEnabled for enabled to $isEnabled.")
                val applicationContext = context.applicationContext
                prefs.setOptedOut(context, isEnabled)
                getCleanupUseCase()
                    .execute(RefreshTokenParams(applicationContext))
            } else {
                L.d("Engage already is ${if (isEnabled) "" else "not "}enabled.")
            }
        }
    }

    override fun changeNumber(
        fromOldNumber: String,
        toNewNumber: String,
        handler: EngageNumberChangeHandler
    ) {
        // Unlike the other entry points, a missing context is reported to the handler as
        // INTERNAL_ERROR instead of being ignored.
        val context = contextRef.get() ?: run {
            L.e("Context is null")
            handler.onNumberChangeFailure(EngageNumberChangeError.INTERNAL_ERROR)
            return
        }
        val locator = ServiceLocator
        // A new use case is built on each call, with the refresh use case taken from the locator
        // directly rather than through the lazy property. Note that ChangeNumberParams takes the
        // new number before the old one.
        ChangeNumberUseCase(
            locator.contactRepository(),
            EngageAppParams,
            locator.refreshTokenUseCase()
        ).execute(
            ChangeNumberParams(context, toNewNumber, fromOldNumber)
        ) { resp ->
            if (resp == ChangeNumberUseCase.ChangeNumberResult.ChangeNumberSuccess) {
                handler.onNumberChangeSuccess()
                return@execute
            }
            // ChangeNumberFailure is split by its wrapped exception: a timeout maps to TIMEOUT, an
            // HTTP error to INTERNAL_ERROR, and anything else to UNKNOWN.
            val error = when (resp) {
                is NewNumberAlreadyRegistered -> EngageNumberChangeError.NEW_NUMBER_ALREADY_REGISTERED
                is OldNumberNotRegistered -> EngageNumberChangeError.OLD_NUMBER_NOT_REGISTERED
                is ConfigMissing -> EngageNumberChangeError.INTERNAL_ERROR
                is ChangeNumberFailure -> when (resp.error) {
                    is EngageTimeoutException -> EngageNumberChangeError.TIMEOUT
                    is EngageHttpException -> EngageNumberChangeError.INTERNAL_ERROR
                    else -> EngageNumberChangeError.UNKNOWN
                }
                else -> EngageNumberChangeError.UNKNOWN
            }
            handler.onNumberChangeFailure(error)
        }
    }

    override fun finishRegistration(verificationCode: String?) {
        // A null code is logged and dropped without notifying anyone; an empty string is not
        // rejected and is passed on.
        if (verificationCode == null) {
            L.e("Can't finish registration due to null code")
            return
        }
        challengeCompleteUseCase.run(CompleteRegistrationParams(verificationCode))
    }
}
