package com.valsaro.services.nameid.core.repository.register

import android.annotation.SuppressLint
import android.content.Context
import com.zaltevo.focore.remote_neotron.FoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationPayload
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationResponse
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.register.FORegistrationRepository
import com.valsaro.services.nameid.network.NeotronRegistrationServiceProvider
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.DeviceInfoUtils
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import java.lang.ref.WeakReference

/**
 * Basic repository implementation for performing calls to register device.
 */
class FORegistrationRepositoryImpl(
    private val contextRef: WeakReference<Context> = AndroidInstrumentationServiceLocator.getContextRef(),
    private val registrationService: NeotronRegistrationService = NeotronRegistrationServiceProvider(FoRemoteNeotron),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance(),
    private val deviceInfoUtils: DeviceInfoUtils = DeviceInfoUtils.getGlobalInstance(),
    private val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance(),
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper = AppServiceLocator.getFirebaseAnalyticsWrapper(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()
) : FORegistrationRepository {

    companion object {
        private const val deviceInfoMask = 8
    }


    /**
     * Creates an analytics data beacon with device information
     */
    @SuppressLint("HardwareIds")
    private fun analyticsBeacon(context: Context) {
        //Gather all of device/app related Info
        val isNewRegistration = "" == preferenceUtils.getString(
            "PREF_TITAN_USER_ID",
            ""
        )
        // The stored user id is written only after register's loop finishes, so the first
        // successful registration reports "New" and later ones report "Upgrade".
        val registerStatus =
            if (isNewRegistration)
                "New"
            else
                "Upgrade"
        val deviceMake = deviceInfoUtils.getDeviceManufacturer()
        val deviceModel = deviceInfoUtils.getDeviceModel()
        val deviceOs = deviceInfoUtils.getOsVersion()
        val deviceId = deviceInfoUtils.getDeviceId(context)
        // Keeps at most the first eight characters of the device id. A 15-character id keeps 8,
        // and a 5-character id is kept whole.
        val deviceIdMasked = if (deviceId.toString().length >= deviceInfoMask) {
            deviceId.toString().substring(0, deviceInfoMask)
        } else {
            deviceId.toString()
        }
        val currentAppVersion = deviceInfoUtils.getVersionName(context)
        val registeredAppVersion = preferenceUtils.getString("PREF_ANALYTIC_APP_REGISTER_VERSION", "")
        val msisdn = PhoneNumberHelper.stripLeading1(
            preferenceUtils.getString(
                "PREF_TMO_ACCOUNT_MSISDN",
                ""
            )
        )
        val fullMsisdn = PhoneNumberHelper.formatForLookup(msisdn)

        // This needs fullMsisdn to have at least six characters. A shorter value throws, which
        // register catches after the response is already stored.
        val msisdnPrefMasked = fullMsisdn.substring(0, 6)

        // The beacon is sent once per app version. Writing the version afterwards makes later
        // calls with the same version only log.
        if (currentAppVersion != registeredAppVersion) {
            // Push an event to Firebase Analytics
            firebaseAnalyticsWrapper.logEvent(
                "registration",
                arrayOf(
                    "version",
                    "status",
                    "device_make",
                    "device_model",
                    "device_os",
                    "tac"
                ),
                arrayOf(
                    currentAppVersion,
                    registerStatus,
                    deviceMake,
                    deviceModel,
                    deviceOs,
                    deviceIdMasked
                )
            )
            analyticsWrapper.trackRegistration(
                context.packageName,
                currentAppVersion,
                deviceMake,
                deviceModel,
                deviceOs,
                deviceIdMasked,
                msisdnPrefMasked
            )
            preferenceUtils.putString("PREF_ANALYTIC_APP_REGISTER_VERSION", currentAppVersion)
        } else {
            LogUtil.debug("FORegistrationRepositoryImpl#analyticsBeacon", "App is registered.")
        }

    }

    /**
     * Create the headers
     */
    private fun createHeaders(): HashMap<String, Any> {
        return linkedMapOf(
            "Authorization" to "NEOTRON_SIT_HEADER"
        )
    }

    /**
     * Build the registration payload
     */
    @SuppressLint("HardwareIds")
    private fun buildRegistrationPayload(context: Context): NeotronRegistrationPayload {
        val appPackageName = context.packageName
        val appVersion = deviceInfoUtils.getVersionName(context)
        val clientId = deviceInfoUtils.getDeviceId(context)
        val deviceManufacturer = deviceInfoUtils.getDeviceManufacturer()
        val deviceModel = deviceInfoUtils.getDeviceModel()
        val deviceId = deviceInfoUtils.getDeviceId(context)
        // Tasks.await blocks until the messaging token is ready, so this must not run on the main
        // thread. A token failure throws here, and register counts it as a failed try.
        val fcmKey = Tasks.await(firebaseMessaging.token)
        val isEulaAccepted = preferenceUtils.getBoolean("PREF_EULA_ACCEPTED", false)
        val buildNumber = deviceInfoUtils.getBuildNumber(context)
        val buildType = deviceInfoUtils.getBuildType(context)
        val deviceOS = deviceInfoUtils.getOsVersion()

        // toIntOrNull yields null for a missing, non-numeric or out-of-Int-range device id instead
        // of throwing.
        return NeotronRegistrationPayload(
            appPackageName,
            appVersion,
            "android",
            clientId,
            deviceManufacturer,
            deviceModel,
            deviceId?.toIntOrNull(),
            fcmKey,
            isEulaAccepted,
            buildNumber,
            buildType,
            deviceOS
        )
    }

    override suspend fun register(msisdn: String) {
        // There are at most two attempts, and the loop stops at the first non-null response.
        var tries = 0
        var response: NeotronRegistrationResponse? = null
        // Retry
        while (tries < 2 && response == null) {
            try {
                // If the context has been collected, the attempt does nothing but still counts as
                // a try. The response then stays null and no user id is saved.
                contextRef.get()?.let { context ->
                    // Provide headers
                    val headers = createHeaders()
                    // Build payload
                    val payload = buildRegistrationPayload(context)
                    // Do the call
                    response =
                        registrationService.register(1, msisdn, payload, headers)
                    // Send analytics
                    analyticsBeacon(context)
                }
            } catch (e: Exception) {
                LogUtil.e(
                    "FORegistrationRepositoryImpl#",
                    "Failure making registration request, trying again:  ",
                    e
                )
            }
            tries++
        }

        // Save userId
        response?.let {
            // Save returned user id
            preferenceUtils.putString("PREF_TITAN_USER_ID", it.titanUserId)
        }
    }

    /**
     * A non-empty stored user id is the only test for being registered.
     */
    override suspend fun isRegistered(msisdn: String): Boolean =
        preferenceUtils.getString("PREF_TITAN_USER_ID", "").isNotEmpty()

}
