/*
 * Runs fast AKA authentication against a remote data source. Every request carries a ThreegppAuth
 * header built from the stored AKA token, imsiEap, subscriptionId and a message counter.
 * requestMsisdnObject sends the MSISDN request, reads the two-part reply and updates the shared
 * msisdnItem and authStatus. performFastAkaAuth builds on it: it goes on to service provision and
 * service instance requests only after the MSISDN step succeeds. Push token registration is
 * refused unless an MSISDN is held in memory or in preferences.
 */
package com.valsaro.android.sdk.security.auth

import com.google.gson.JsonArray
import com.valsaro.android.sdk.security.api.ApiResult
import com.valsaro.android.sdk.security.api.RemoteDataSource
import com.valsaro.android.sdk.security.api.model.ThreegppAuth
import com.valsaro.android.sdk.security.model.AuthenticationStatus
import com.valsaro.android.sdk.security.model.AuthenticationType
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.model.PushTokenStatus
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import com.valsaro.android.sdk.security.utils.Utility

open class FastAkaAuthManager(repo: RemoteDataSource,
                         prefs: SecurityPrefs,
                         clientId: String,
                         serviceName: String) : AuthManager(clientId, serviceName, prefs) {

    private val remoteDataSource = repo
    private val securityPrefs = prefs

    var imsiEap: String? = null

    // A counter of 0 takes the next request sequence number
    private fun generateThreeAuth(msgCounter: Int = 0): ThreegppAuth {
        // requestSeq is post-incremented: when it is 5, messageId is 5 and requestSeq becomes 6. A
        // nonzero counter leaves requestSeq untouched, but a pushTokenSeq of 0 also draws from
        // requestSeq.
        val counter = if (msgCounter == 0) requestSeq++ else msgCounter
        // A null imsiEap or subscriptionId is sent as an empty string.
        return ThreegppAuth(osType = 0, method = "3gppAuthentication", deviceType = 0,
                messageId = counter, akaToken = securityPrefs.akaToken,
                imsiEap = imsiEap ?: "", deviceId = subscriptionId ?: "")
    }

    private suspend fun fetchFastAkaResult(): ApiResult<JsonArray> {
        return remoteDataSource.requestMsisdn(generateThreeAuth(), createMsisdnMessageObject())
    }

    suspend fun performFastAkaAuth(imsiEap: String, deviceId: String, fallBackToFull: (ApiResult<JsonArray>) -> Unit): AuthenticationStatus {
        requestMsisdnObject(imsiEap, deviceId) { fallBackToFull(it) }
        // The returned item is ignored here; success is read from the shared msisdnItem field that
        // requestMsisdnObject updates.
        if (!msisdnItem.isSuccessful) {
            return authStatus
        }
        // The service instance is requested only when provisioning reports true; either way
        // authStatus is returned.
        if (requestServiceProvision()) {
            requestServiceInstance()
        }
        return authStatus
    }

    suspend fun registerPushToken(
            serviceName: String?, pushToken: String, imsiEap: String, deviceId: String
    ): PushTokenStatus {
        this.imsiEap = imsiEap
        subscriptionId = deviceId
        // An MSISDN from either the current item or the stored SIM value is enough to proceed.
        if (msisdnItem.msisdn.isBlank() && securityPrefs.currentSimMsisdn.isBlank())
            return PushTokenStatus(message = "no msisdn retrieved " +
                    "please check authentication state or call get msisdn by eap aka")
        return requestRegisterPushToken(serviceName, pushToken)
    }

    suspend fun requestMsisdnObject(
            imsiEap: String, deviceId: String, fallBackToFull: (ApiResult<JsonArray>) -> Unit): MSISDNItem {
        this.imsiEap = imsiEap
        subscriptionId = deviceId

        // The not-ready item is returned only when both identifiers are blank; one present is
        // enough to send the request.
        if (this.imsiEap.isNullOrBlank() && subscriptionId.isNullOrBlank()) {
            return createDeviceNotReadyItem()
        }
        // authType is stored before the network call, so it stays AUTH_AKA even when the request
        // fails.
        securityPrefs.authType = AuthenticationType.AUTH_AKA
        val result = fetchFastAkaResult()

        when (result.status) {
            ApiResult.Status.SUCCESS -> {
                result.data?.let {
                    // Element 0 holds the app token message and element 1 the MSISDN response; a
                    // reply with fewer than two elements throws.
                    val appMsg = parseAppTokenMessage(it[0])
                    val responseObj = parseMsisdnResponse(it[1])
                    when (val rCode = appMsg.responseCode) {
                        // Code 1003 skips onErrorResponse: authStatus gets only the message, and
                        // the whole result goes to the caller's callback.
                        1003 -> {
                            authStatus.message = "fall back to full aka"
                            fallBackToFull(result)
                            msisdnItem.responseCode = rCode
                        }
                        1000 -> {
                            updateMsisdnItem(appMsg, responseObj)
                        }
                        else -> onErrorResponse(rCode)
                    }
                }
            }
            else -> {
                // A failed call without a response code leaves msisdnItem and authStatus
                // unchanged.
                result.responseCode?.let {
                    onErrorResponse(it.toInt())
                }
            }
        }
        return msisdnItem
    }

    override suspend fun requestPushTokenRegistration(serviceName: String?, pushToken: String): ApiResult<JsonArray> {
        // Push token requests use their own pushTokenSeq counter instead of requestSeq.
        return remoteDataSource.managePushToken(generateThreeAuth(pushTokenSeq++), createManagePushTokenRequest(serviceName, pushToken))
    }

    override suspend fun fetchServiceInstanceTokens(): ApiResult<JsonArray> {
        return remoteDataSource.manageServiceInstance(generateThreeAuth(), createManageServiceServiceInstance())
    }

    override suspend fun fetchServiceProvisionData(): ApiResult<JsonArray> {
        return remoteDataSource.manageServiceProvision(generateThreeAuth(), createManageServiceProvision())
    }

    override fun onErrorResponse(responseCode: Int) {
        when (responseCode) {
            // These codes set shouldShowError and leave fallbackToIp unset, unlike the other
            // branches.
            1010, 1011, 1020, 1004, 1005, 1007 -> {
                Utility.log("e", "security_module", "aka auth failed at msisdn response: $responseCode")
                // authStatus is changed in place, so callers holding that object see these
                // updates.
                val status = authStatus
                status.successful = false
                status.responseCode = responseCode
                status.shouldShowError = true
                status.message = "cancel authentication procedure and display notification"
            }
            1003, 1006 -> {
                Utility.log("e", "security_module", "fast aka failed at msisdn response: $responseCode")
                val status = authStatus
                status.successful = false
                status.responseCode = responseCode
                status.fallbackToIp = true
                status.message = "cancel current Authentication procedure and perform next Authentication"
            }
            else -> {
                val status = authStatus
                status.successful = false
                status.responseCode = responseCode
                status.fallbackToIp = true
                status.message = "cancel current Authentication procedure and perform next Authentication"
            }
        }
    }

}
