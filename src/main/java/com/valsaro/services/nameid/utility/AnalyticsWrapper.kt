package com.valsaro.services.nameid.utility

import android.content.Context
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's analytics: keeps the values that beacons are built from and logs the events and beacons it
 * records (locally, to the log).
 */
class AnalyticsWrapper {

    private val beaconValues = ConcurrentHashMap<String, Any>()

    fun putBeaconValue(key: String, value: Any?) {
        if (value == null) beaconValues.remove(key) else beaconValues[key] = value
    }

    @JvmOverloads
    fun getBeaconValue(key: String, defaultValue: Any? = null): Any? = beaconValues[key] ?: defaultValue

    fun trackEvent(category: String, name: String) = record("event", category, name)

    fun sendBeacon(beaconId: Int, data: String, immediate: Boolean) = record("beacon $beaconId", data, immediate)

    fun trackApiResponse(version: Int, api: Int, responseCode: Int?) = record("api response", version, api, responseCode)

    fun trackActionAttempt(view: Int, tab: Int, action: Int, result: Int) = record("action attempt", view, tab, action, result)

    fun trackSettingUpdate(view: Any?, tab: Any?, action: Any?, result: Any?) = record("setting update", view, tab, action, result)

    fun logCategoryChange(bucketId: Int, oldState: Int, newState: Int, subscriptionType: Int, statusCode: String) =
        record("category change", bucketId, oldState, newState, subscriptionType, statusCode)

    fun logRequest(vararg fields: Any?) = record("lookup request", *fields)

    fun trackComplaint(vararg fields: Any?) = record("complaint", *fields)

    fun trackRegistration(vararg fields: Any?) = record("registration", *fields)

    fun reportActionAdded(context: Context?, action: Int) = record("action added", action)

    fun reportActionChanged(context: Context?, oldAction: Int?, newAction: Int) = record("action changed", oldAction, newAction)

    fun reportActionRemoved(context: Context?, action: Int) = record("action removed", action)

    fun reportOnboardingStatus(flow: Int, enabled: Boolean, permissionState: Any?, beaconState: Any?, context: Context?) =
        record("onboarding status", flow, enabled, permissionState, beaconState)

    fun sendOnboardingCompleteBeacon() = record("onboarding complete")

    fun setUserProperties(userGroup: Int, customerType: Int, customerStatus: String, isPah: Boolean) =
        record("user properties", userGroup, customerType, customerStatus, isPah)

    fun sendAnalytics(subscription: String, add: Boolean, result: Int, errorCode: String?, errorReason: String?) =
        record("subscription", subscription, add, result, errorCode, errorReason)

    companion object {
        private const val TAG = "AnalyticsWrapper"

        private val sharedInstance by lazy { AnalyticsWrapper() }

        @JvmStatic
        fun getGlobalInstance(): AnalyticsWrapper = sharedInstance

        private fun record(name: String, vararg fields: Any?) =
            LogUtil.debug(TAG, "$name: ${fields.joinToString("|")}")

        @JvmStatic
        fun hashMsisdn(msisdn: String): String =
            MessageDigest.getInstance("SHA-256").digest(msisdn.toByteArray())
                .joinToString("") { "%02x".format(it) }

        @JvmStatic
        fun trackScreenEvent(screen: String, event: String) = record("screen event", screen, event)

        @JvmStatic
        fun logPermissionRequest(requestCode: Int, action: Any?) = record("permission request", requestCode, action)

        @JvmStatic
        fun reportPermissionStatus(requestCode: Int, status: Any?) = record("permission status", requestCode, status)

        @JvmStatic
        fun sendBeacon216(beacon: Beacon216Object) = record("beacon 216", beacon)

        @JvmStatic
        fun trackWsgCall(vararg fields: Any?) = record("wsg call", *fields)

        @JvmStatic
        fun trackWsgError(code: Int, message: String?) = record("wsg error", code, message)

        @JvmStatic
        fun trackWsgConnectionFailure() = record("wsg connection failure")

        @JvmStatic
        fun trackMasError(vararg fields: Any?) = record("mas error", *fields)

        @JvmStatic
        fun trackMasTimeout() = record("mas timeout")
    }
}
