/*
 * Drives subscriber authentication, MSISDN lookup and push-token registration for one SIM
 * subscription. It chooses between an EAP-AKA path, built from the SIM's IMSI and MCC/MNC, and an
 * IP path that runs over a cellular connection. Each public entry point resets the relevant
 * manager's status, then calls a worker that gets the device id, checks permission or privileges
 * and hands the network exchange to the IP, fast-AKA or full-AKA manager. Authentication stores
 * the method used as SecurityPrefs.authType, and push-token registration reads it back, so an auth
 * call must come before registration. The Compat variants wrap the same workers in
 * CompletableFuture.
 */
package com.valsaro.android.sdk.security.main

import android.app.Application
import android.os.Build
import com.google.gson.JsonArray
import androidx.annotation.VisibleForTesting
import com.valsaro.android.sdk.security.api.ApiResult
import com.valsaro.android.sdk.security.auth.FastAkaAuthManager
import com.valsaro.android.sdk.security.auth.FullAkaAuthManager
import com.valsaro.android.sdk.security.auth.IpAuthManager
import com.valsaro.android.sdk.security.connectivity.Connectivity
import com.valsaro.android.sdk.security.model.AuthenticationStatus
import com.valsaro.android.sdk.security.model.AuthenticationType
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.model.PushTokenStatus
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import com.valsaro.android.sdk.security.utils.UtilityInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicReference

/**
 * Device id, AKA token and auth type are kept in SecurityPrefs, and per-run status is kept in the
 * three managers, which the entry points reset before each run.
 */
@ExperimentalCoroutinesApi
class SecurityAgent(
    private val mApplication: Application,
    private val mUtility: UtilityInterface,
    private val preferences: SecurityPrefs,
    private val connectivity: Connectivity,
    private val ipAuthManager: IpAuthManager,
    private val fastAkaAuthManager: FastAkaAuthManager,
    private val fullAkaAuthManager: FullAkaAuthManager
) {
    private val stateChannel = ConflatedBroadcastChannel<String>()
    private val blankValue = ""

    private fun log(tag: String = "security_module", log: String) {
    }

    /**
     * Decides from the OS version alone, through the utility's below-Android-P check. Callers
     * treat true as the path where READ_PHONE_STATE is enough, and false as the path that needs
     * carrier privileges.
     */
    private fun isTelephonyAvailable(): Boolean {
        return mUtility.isBelowAndroidP()
    }

    /**
     * Sets the stored auth type to AUTH_IP before trying the network, so a later push-token
     * registration takes the IP branch even when no cellular connection was acquired. The cached
     * device id is used when present; otherwise one is obtained through the utility for this
     * subscription. Without a connection, a default-constructed AuthenticationStatus is returned.
     */
    private suspend fun doAuthByIp(subscriptionId: Int): AuthenticationStatus {
        var deviceId = preferences.deviceId
        if (deviceId.isBlank()) {
            deviceId = getDeviceId(subscriptionId)
        }
        preferences.authType = AuthenticationType.AUTH_IP

        val acquired = connectivity.acquireMobileConnection()
        log("security_module", "aquired mobile connection: $acquired")
        val authenticationStatus = AuthenticationStatus()
        if (acquired) {
            // Runs while the acquired cellular connection is held. The connection is released
            // right after this call returns and before the status is returned to the caller.
            val ipAuthenticationStatus = ipAuthManager.performIpAuth(deviceId)
            connectivity.stopUsingNetwork()
            return ipAuthenticationStatus
        } else {
            log("security_module", "cellular connection required")
            return authenticationStatus
        }
    }

    /**
     * Uses the same acquire, request and release order as doAuthByIp, but for an MSISDN lookup. It
     * leaves the stored auth type unchanged, and without a cellular connection it returns a
     * default-constructed MSISDNItem.
     */
    private suspend fun doMsisdnByIp(subscriptionId: Int): MSISDNItem {
        var deviceId = preferences.deviceId
        if (deviceId.isBlank()) {
            deviceId = getDeviceId(subscriptionId)
        }

        val acquired = connectivity.acquireMobileConnection()
        log(log = "aquired mobile connection: $acquired")
        val msisdnItem = MSISDNItem()
        if (acquired) {
            val msisdn = ipAuthManager.prepareMsisdnRequest(deviceId)
            connectivity.stopUsingNetwork()
            msisdn.let {
                return it
            }
        } else {
            log("security_module", "cellular connection required")
            return msisdnItem
        }
    }

    private fun getAuthenticationType(): AuthenticationType {
        return preferences.authType
    }

    /**
     * Passes both the application and the preferences to the utility, which finds or creates the
     * id for the given subscription. Callers read preferences.deviceId first and only come here
     * when it is blank.
     */
    private fun getDeviceId(subId: Int): String {
        return mUtility.getOrCreateDeviceId(mApplication, preferences, subId)
    }

    private fun hasCarrierPrivileges(subId: Int): Boolean {
        val appContextForTelephony = mApplication.applicationContext
        return mUtility.hasCarrierPrivileges(appContextForTelephony, subId)
    }

    private fun hasReadPhoneStatePermission(): Boolean {
        val appContextForTelephony = mApplication.applicationContext
        return mUtility.hasReadPhoneStatePermission(appContextForTelephony)
    }

    /**
     * Gets the MSISDN over EAP-AKA without touching the stored auth type. The checks run in order:
     * the permission or privilege gate, then a non-blank IMSI and device id, then non-empty
     * MCC/MNC. Each failure returns an MSISDNItem whose message names the missing piece. The
     * identity sent on is built from the IMSI plus a domain derived from MCC/MNC.
     */
    private suspend fun msisdnByEapAka(subscriptionId: Int): MSISDNItem {
        // On the telephony path READ_PHONE_STATE is required, otherwise carrier privileges are
        if (isTelephonyAvailable() && !hasReadPhoneStatePermission()) {
            log("security_module", "need read phone state permission")
            return MSISDNItem(message = "need read phone state permission")
        } else if (!isTelephonyAvailable() && !hasCarrierPrivileges(subscriptionId)) {
            log("security_module", "please get msisdn by ip")
            return MSISDNItem(message = "please get msisdn by ip")
        }

        val imsi = mUtility.getImsi(mApplication.applicationContext, subscriptionId)
        val mccmnc =  mUtility.getMccMnc(mApplication.applicationContext)
        var deviceId = preferences.deviceId
        if (deviceId.isBlank()) {
            deviceId = getDeviceId(subscriptionId)
        }
        log("security_module", "properties:[imsi:${imsi}, mccmnc: ${mccmnc}]")

        if (imsi.isNotBlank() && deviceId.isNotBlank()) {
            if (mccmnc.isNotEmpty()) {
                val imsiDomain =  mUtility.getImsiDomain(mccmnc)
                val imsiEap =  mUtility.buildImsiEap(imsi, imsiDomain)
                log("security_module", "properties:[imsiDomain:$imsiDomain, imsieap:$imsiEap, imeibase64:$deviceId ]")

                // A blank akaToken sends the lookup straight to the full challenge flow with a
                // null prior result. A stored token tries the fast manager first, with a callback
                // that may fill exponent.
                var msisdnItem: MSISDNItem
                val exponent = AtomicReference<ApiResult<JsonArray>?>()
                if (preferences.akaToken.isBlank()) {
                    msisdnItem = fullAkaAuthManager.requestAkaChallengeThenMsisdn(imsiEap, subscriptionId, deviceId, null)
                } else {
                    msisdnItem = fastAkaAuthManager.requestMsisdnObject(imsiEap, deviceId, SecurityAgentMsisdnByEapAkaClosure2(exponent))
                }
                // A result captured by the fast-path callback triggers a full AKA run
                if (exponent.get() != null) {
                    // This replaces the fast-path item entirely. The captured ApiResult is handed
                    // to the full flow as its prior result instead of null.
                    msisdnItem = fullAkaAuthManager.requestAkaChallengeThenMsisdn(imsiEap, subscriptionId, deviceId, exponent.get())
                }

                return msisdnItem
            } else {
                log("security_module", "mnc, or mcc not available")
                return MSISDNItem(message = "mnc, or mcc not available")
            }
        } else {
            log("security_module", "imsi, or imei is null")
            return MSISDNItem(message = "imsi, or imei is null")
        }
    }

    /**
     * Resets only the fast-AKA manager's status, on the caller's thread, and then runs
     * doAuthByEapAka on Dispatchers.Default in GlobalScope. The work is therefore not bound to any
     * caller scope, and the future completes exceptionally if the worker throws.
     */
    @VisibleForTesting
    fun authByEapAkaCompat(subscriptionId: Int): CompletableFuture<AuthenticationStatus> {
        fastAkaAuthManager.resetAuthStatus()
        mUtility.log("i", "security_module", "start eapaka")
        return GlobalScope.future(Dispatchers.Default) {
            doAuthByEapAka(subscriptionId)
        }
    }

    /**
     * IP counterpart of authByEapAkaCompat. The IP manager is reset synchronously, before the
     * coroutine starts, so the reset happens even if the future is never awaited.
     */
    fun authByIpCompat(subscriptionId: Int): CompletableFuture<AuthenticationStatus> {
        ipAuthManager.resetAuthStatus()
        return GlobalScope.future(Dispatchers.Default) {
            doAuthByIp(subscriptionId)
        }
    }

    @VisibleForTesting
    suspend fun doAuthByEapAka(subscriptionId: Int): AuthenticationStatus {
        log("security_module", "EAPAKA start")

        // On the telephony path READ_PHONE_STATE is required, otherwise carrier privileges are
        if (isTelephonyAvailable() && !hasReadPhoneStatePermission()) {
            log("security_module", "need read phone state permission")
            return AuthenticationStatus(message = "need read phone state permission", successful = false, shouldShowError = true)
        } else if (!isTelephonyAvailable() && !hasCarrierPrivileges(subscriptionId)) {
            // hasCarrierPrivileges is called again here to put its value, the SDK level, build
            // fingerprint and manufacturer into the log text.
            log(
                "security_module",
                "EapAka failed...\n hasCarrierPrivileges: " + hasCarrierPrivileges(subscriptionId) + ". \n OS version: " + Build.VERSION.SDK_INT + ". \n Build number:" + Build.FINGERPRINT + ". \n OEM: " + Build.MANUFACTURER + ", please authenticate by ip"
            )
            return AuthenticationStatus(
                message = "please authenticate by ip caused no carrier privileges", successful = false,
                fallbackToIp = true,
                shouldShowError = true
            )
        }

        val imsi = mUtility.getImsi(mApplication.applicationContext, subscriptionId)
        val mccmnc = mUtility.getMccMnc(mApplication.applicationContext)
        var deviceId = preferences.deviceId
        if (deviceId.isBlank()) {
            deviceId = getDeviceId(subscriptionId)
        }
        log("security_module", "properties:[imsi:${imsi}, mccmnc: ${mccmnc}, device-id: ${deviceId}]")
        if (imsi.isNotBlank() && deviceId.isNotBlank() && mccmnc.isNotEmpty()) {
            val domain =  mUtility.getImsiDomain(mccmnc)
            val eap =  mUtility.buildImsiEap(imsi, domain)
            log("security_module", "properties:[imsiDomain:$domain, imsieap:$eap, imeibase64:$deviceId ]")
            preferences.authType = AuthenticationType.AUTH_AKA

            val apiResult = AtomicReference<ApiResult<JsonArray>?>()
            var authenticationStatus: AuthenticationStatus
            // Uses the same split as the MSISDN flow. With no stored akaToken, the full run starts
            // with null; with a token, the fast manager runs with a callback that may set
            // apiResult.
            if (preferences.akaToken.isBlank()) {
                authenticationStatus = fullAkaAuthManager.performFullAkaAuth(eap, subscriptionId, deviceId, null)
            } else {
                authenticationStatus = fastAkaAuthManager.performFastAkaAuth(eap, deviceId, SecurityAgentDoAuthByEapAkaClosure2(apiResult))
            }
            // A result captured by the fast-path callback triggers a full AKA run
            if (apiResult.get() != null) {
                authenticationStatus = fullAkaAuthManager.performFullAkaAuth(eap, subscriptionId, deviceId, apiResult.get())
            }

            return authenticationStatus
        } else {
            log("security_module", "imsi, or imei is null")
            return AuthenticationStatus(
                message = "if imei or imsi or mcc, mnc values are null then there is no simcard ready, don't proceed for authentication and display error",
                successful = false,
                shouldShowError = true
            )
        }
    }

    @VisibleForTesting
    suspend fun doRegisterPushToken(
        pushToken: String,
        serviceNameForPushToken: String?,
        subscriptionId: Int
    ): PushTokenStatus {
        val authenticationType = getAuthenticationType()
        var deviceId = preferences.deviceId
        if (deviceId.isBlank()) {
            deviceId = getDeviceId(subscriptionId)
        }
        // Both network branches send this base64-encoded form; the raw token is never passed to a
        // manager.
        val encodedPushToken =  mUtility.base64EncodeString(pushToken)
        log("security_module", "encoded push token: $encodedPushToken")
        val pushTokenStatus = PushTokenStatus()
        when (authenticationType) {
            AuthenticationType.AUTH_AKA -> {
                val imsi = mUtility.getImsi(mApplication.applicationContext, subscriptionId)
                val mccmnc = mUtility.getMccMnc(mApplication.applicationContext)

                // Only IMSI and MCC/MNC are required here. A blank IMSI or empty MCC/MNC is
                // reported as no SIM card being ready.
                if (imsi.isNotBlank() && mccmnc.isNotEmpty()) {
                    val domain =  mUtility.getImsiDomain(mccmnc)
                    val eap =  mUtility.buildImsiEap(imsi, domain)

                    return if (fastAkaAuthManager.msisdnItem.isSuccessful)
                        fastAkaAuthManager.registerPushToken(
                            serviceNameForPushToken,
                            encodedPushToken,
                            eap,
                            deviceId
                        )
                    else
                        fullAkaAuthManager.registerPushToken(
                            serviceNameForPushToken,
                            encodedPushToken,
                            eap,
                            deviceId
                        )
                } else {
                    log("security_module", "imsi, or imei is null")
                    return PushTokenStatus(message = "no sim card is ready")
                }
            }
            AuthenticationType.AUTH_IP -> {
                // Holds a cellular connection for the IP registration request and releases it only
                // after a successful acquire, as doAuthByIp does.
                val acquired = connectivity.acquireMobileConnection()
                if (acquired) {
                    val result = ipAuthManager.requestPushTokenStatus(
                        serviceNameForPushToken,
                        encodedPushToken,
                        deviceId
                    )
                    connectivity.stopUsingNetwork()
                    return result
                } else {
                    log("security_module", "cellular connection required")
                    return PushTokenStatus(message = "please check cellular connection")
                }
            }
            AuthenticationType.NO_AUTH -> {
                log("security_module", "no auth performed")
                return PushTokenStatus(message = "please check authentication state and call get msisdn accordingly")
            }
            else -> return pushTokenStatus
        }
    }

    /**
     * Suspending form of getMsisdnByEapAkaCompat. It clears the fast-AKA status and then runs the
     * lookup in the caller's coroutine.
     */
    suspend fun getMsisdnByEapAka(subscriptionId: Int): MSISDNItem {
        fastAkaAuthManager.resetAuthStatus()
        return msisdnByEapAka(subscriptionId)
    }

    fun getMsisdnByEapAkaCompat(subscriptionId: Int): CompletableFuture<MSISDNItem> {
        fastAkaAuthManager.resetAuthStatus()
        // GlobalScope.future without an explicit dispatcher still runs on Dispatchers.Default,
        // because GlobalScope carries no dispatcher of its own.
        return GlobalScope.future { msisdnByEapAka(subscriptionId) }
    }

    /**
     * Suspending form of getMsisdnByIpCompat. It clears the IP manager's status first and runs the
     * lookup in the caller's coroutine.
     */
    suspend fun getMsisdnByIp(subscriptionId: Int): MSISDNItem {
        ipAuthManager.resetAuthStatus()
        return doMsisdnByIp(subscriptionId)
    }

    fun getMsisdnByIpCompat(subscriptionId: Int): CompletableFuture<MSISDNItem> {
        ipAuthManager.resetAuthStatus()
        return GlobalScope.future { doMsisdnByIp(subscriptionId) }
    }

    /**
     * Public entry for doRegisterPushToken. Call it after one of the auth methods, since the route
     * taken depends on the stored auth type.
     */
    suspend fun registerPushToken(
        pushToken: String,
        serviceName: String?,
        subscriptionId: Int
    ): PushTokenStatus {
        return doRegisterPushToken(pushToken, serviceName, subscriptionId)
    }
}
