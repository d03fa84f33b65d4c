/*
 * Runs IP-based authentication against the remote data source. prepareMsisdnRequest stores the
 * device id as subscriptionId, marks the auth type as IP in prefs and requests an MSISDN.
 * performIpAuth then goes on to service provision and service instance only when the inherited
 * msisdnItem reports success. Each request carries a ThreegppAuthIP header built from
 * subscriptionId and a sequence counter, and results and failures are written into the inherited
 * msisdnItem and authStatus, which callers read back.
 */
package com.valsaro.android.sdk.security.auth

import com.google.gson.JsonArray
import com.valsaro.android.sdk.security.api.ApiResult
import com.valsaro.android.sdk.security.api.RemoteDataSource
import com.valsaro.android.sdk.security.api.model.ThreegppAuthIP
import com.valsaro.android.sdk.security.model.AuthenticationStatus
import com.valsaro.android.sdk.security.model.AuthenticationType
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.model.PushTokenStatus
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import com.valsaro.android.sdk.security.utils.Utility

/**
 * IP Auth Manager class
 *
 * Class responsible for IP Authentication of App client.
 */
class IpAuthManager(
    repo: RemoteDataSource,
    prefs: SecurityPrefs,
    clientId: String,
    serviceName: String
) : AuthManager(clientId, serviceName, prefs) {

    private val remoteDataSource = repo

    private val securityPrefs = prefs

    /**
     * A msgCounter of 0 means "take the next requestSeq"; any other value is used unchanged. For
     * example, with requestSeq at 5, a call with 0 uses 5 and leaves requestSeq at 6. A null
     * subscriptionId is sent as an empty string.
     */
    private fun createThreegppAuthIp(msgCounter: Int): ThreegppAuthIP {
        var counterValue = msgCounter
        if (msgCounter == 0) {
            counterValue = requestSeq++
        }

        val subscriptionIdValue = subscriptionId ?: ""
        return ThreegppAuthIP(0, "3gppAuthentication", 0, counterValue, subscriptionIdValue)
    }

    private suspend fun fetchAuthResult(): ApiResult<JsonArray> {
        return remoteDataSource.getAuthentication(createThreegppAuthIp(0), createMsisdnMessageObject())
    }

    /**
     * A successful payload is read as a JSON array holding the app token message at index 0 and
     * the MSISDN response at index 1. A success with null data changes nothing, and a failure is
     * recorded only when it carries a response code. msisdnItem is returned in every case, so it
     * may still hold an earlier result.
     */
    private suspend fun requestMsisdnObject(): MSISDNItem {
        val result = fetchAuthResult()
        when (result.status) {
            ApiResult.Status.SUCCESS -> {
                result.data?.let {
                    val appTokenMessage = parseAppTokenMessage(it.get(0))
                    val msisdnResponse = parseMsisdnResponse(it.get(1))

                    // Only code 1000 updates msisdnItem; every other code is routed to
                    // onErrorResponse.
                    if (appTokenMessage.responseCode == 1000) {
                        updateMsisdnItem(appTokenMessage, msisdnResponse)
                    } else {
                        onErrorResponse(appTokenMessage.responseCode)
                    }
                }
            }
            else -> {
                result.responseCode?.let { onErrorResponse(it) }
            }
        }
        return msisdnItem
    }

    /**
     * The item returned by prepareMsisdnRequest is not used; the early return checks the shared
     * msisdnItem. The service instance is requested only when provisioning returns true.
     */
    suspend fun performIpAuth(deviceId: String): AuthenticationStatus {
        prepareMsisdnRequest(deviceId)

        if (!msisdnItem.isSuccessful) {
            return authStatus
        }

        if (requestServiceProvision()) {
            requestServiceInstance()
        }

        return authStatus
    }

    suspend fun requestPushTokenStatus(
            serviceNameForPushToken: String?,
            pushToken: String,
            deviceId: String
    ): PushTokenStatus {
        // subscriptionId is set before the MSISDN check so that the header built for the push
        // token request uses this device id.
        subscriptionId = deviceId

        // There is no msisdn, check whether stored or not
        if (msisdnItem.msisdn.isBlank() && securityPrefs.currentSimMsisdn.isBlank()) {
            return PushTokenStatus(message = "no msisdn retrieved please check authentication state or call get msisdn by ip")
        }

        return requestRegisterPushToken(serviceNameForPushToken, pushToken)
    }

    suspend fun prepareMsisdnRequest(deviceId: String): MSISDNItem {
        subscriptionId = deviceId
        val subscriptionIdValue = subscriptionId
        // A null or blank device id returns a not-ready item with no network call, and authType
        // stays unchanged.
        if (subscriptionIdValue.isNullOrBlank()) {
            return createDeviceNotReadyItem()
        }
        securityPrefs.authType = AuthenticationType.AUTH_IP

        return requestMsisdnObject()
    }

    override suspend fun requestPushTokenRegistration(serviceNameForPushToken: String?, pushToken: String): ApiResult<JsonArray> {
        // The current pushTokenSeq is passed and then incremented. While it is 0,
        // createThreegppAuthIp falls back to requestSeq instead.
        return remoteDataSource.registerPushToken(createThreegppAuthIp(pushTokenSeq++), createManagePushTokenRequest(serviceNameForPushToken, pushToken))
    }

    override suspend fun fetchServiceInstanceTokens(): ApiResult<JsonArray> {
        return remoteDataSource.getServiceInstanceTokens(createThreegppAuthIp(0), createManageServiceServiceInstance())
    }

    override suspend fun fetchServiceProvisionData(): ApiResult<JsonArray> {
        return remoteDataSource.getServiceProvision(createThreegppAuthIp(0), createManageServiceProvision())
    }

    /**
     * Every branch sets successful to false and records the code. Codes 1010 and 1011 mark the
     * error to be shown. Every other code asks for fallbackToIp, and the listed codes differ from
     * the else branch only by logging. The message is written after the when block.
     */
    override fun onErrorResponse(responseCode: Int) {
        var message = ""
        when (responseCode) {
            1010, 1011 -> {
                // display notification
                Utility.log(
                    "e",
                    "security_module",
                    "ip auth failed at msisdn response: $responseCode"
                )
                authStatus.successful = false
                authStatus.responseCode = responseCode
                authStatus.shouldShowError = true
                message = "cancel authentication procedure and display notification"
            }

            1004,
            1005,
            1007,
            1020,
            1111 -> {
                message = "ip auth failed at msisdn response"
                Utility.log(
                    "e",
                    "security_module",
                    "$message: $responseCode"
                )
                authStatus.successful = false
                authStatus.responseCode = responseCode
                authStatus.fallbackToIp = true
                message = "cancel current Authentication procedure and perform next Authentication"
            }

            else -> {
                authStatus.successful = false
                authStatus.responseCode = responseCode
                authStatus.fallbackToIp = true
                message = "cancel current Authentication procedure and perform next Authentication"
            }
        }

        authStatus.message = message
    }
}
