/*
 * Holds the authentication state for one service: the current MSISDN item, the authentication
 * status, the service item and instance, and the subscription id. It also builds numbered request
 * objects for those calls. Subclasses perform the network calls. Each returns a JsonArray whose
 * element 0 is an app token message and whose element 1 is the service-specific message. Both must
 * carry code 1000 to succeed; otherwise onErrorResponse receives the first failing code.
 * updateMsisdnItem should run before provisioning and token requests so the MSISDN they copy is
 * already set.
 */
package com.valsaro.android.sdk.security.auth

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.valsaro.android.sdk.security.api.ApiResult
import com.valsaro.android.sdk.security.api.model.AppTokenMessage
import com.valsaro.android.sdk.security.api.model.MSISDNMessageObject
import com.valsaro.android.sdk.security.api.model.MSISDNResponse
import com.valsaro.android.sdk.security.api.model.ManagePushTokenRequest
import com.valsaro.android.sdk.security.api.model.ManageServiceProvision
import com.valsaro.android.sdk.security.api.model.ManageServiceServiceInstance
import com.valsaro.android.sdk.security.api.model.ServiceInstance
import com.valsaro.android.sdk.security.api.model.ServiceInstanceMessage
import com.valsaro.android.sdk.security.api.model.ServiceInstanceToken
import com.valsaro.android.sdk.security.api.model.ServiceItem
import com.valsaro.android.sdk.security.model.AuthenticationStatus
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.model.PushTokenStatus
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import com.valsaro.android.sdk.security.utils.JsonUtil

/**
 * A class responsible for authenticating and authorizing the client.
 * This will also manage the user's MSISDN and its tokens
 */
abstract class AuthManager internal constructor(private val clientId: String,
                                                private val serviceName: String,
                                                private val prefs: SecurityPrefs) {

    /**
     * Shared by createManageServiceProvision, createManageServiceServiceInstance and
     * createMsisdnMessageObject, each of which post-increments it: the first of those built gets
     * 1, the next 2. pushTokenSeq counts push token requests separately.
     */
    var requestSeq = 1
    var pushTokenSeq = 1

    /**
     * Its fingerprint is set by updateMsisdnItem, and it is sent by both manageService builders.
     */
    internal val serviceItem = ServiceItem(serviceName)
    /**
     * Gains an instance id and MSISDN only on a successful provision;
     * createManageServiceServiceInstance sends it as it then stands.
     */
    private val serviceInstance = ServiceInstance(serviceName)

    internal var subscriptionId: String? = null

    /**
     * Replaced wholesale rather than mutated, so authStatus keeps the initial item until
     * updateAuthStatus or resetAuthStatus builds a new status.
     */
    var msisdnItem = MSISDNItem()

    var authStatus = AuthenticationStatus(msisdn = msisdnItem.msisdn, msisdnItem = msisdnItem)
        private set

    /**
     * The MSISDN is also persisted to prefs, so createManagePushTokenRequest can still find it
     * after resetAuthStatus clears msisdnItem.
     */
    fun updateMsisdnItem(appTokenMsg: AppTokenMessage, msisdnResponse: MSISDNResponse) {
        serviceItem.serviceFingerprint = msisdnResponse.serviceFingerprint

        prefs.currentSimMsisdn = msisdnResponse.msisdn

        msisdnItem = MSISDNItem(appTokenMsg.responseCode, msisdnResponse.msisdn, isSuccessful = true)
    }

    /**
     * Takes the MSISDN from the current msisdnItem. If updateMsisdnItem has not run, the status
     * carries the default item's value.
     */
    private fun updateAuthStatus(appTokenMsg: AppTokenMessage,
                                 serviceInstanceToken: ServiceInstanceToken) {
        val instanceToken = serviceInstanceToken.instanceToken

        authStatus = AuthenticationStatus(responseCode = appTokenMsg.responseCode,
                msisdn = msisdnItem.msisdn, serviceInstanceToken = instanceToken.serviceInstanceToken,
                expirationDate = instanceToken.expirationTime, successful = true)
    }

    /**
     * SUCCESS maps to a fixed code of 200. ERROR keeps the result's own code and message. Any
     * other status maps to 300 and is reported as unsuccessful.
     */
    suspend fun requestRegisterPushToken(serviceNameForPushToken: String?,
                                         pushToken: String): PushTokenStatus {
        return requestPushTokenRegistration(serviceNameForPushToken, pushToken).run {
            when (status) {
                ApiResult.Status.SUCCESS -> PushTokenStatus(200, "push token registered", true)
                ApiResult.Status.ERROR -> PushTokenStatus(responseCode, message, false)
                else -> PushTokenStatus(300, "still loading", false)
            }
        }
    }

    /**
     * Returns nothing; the outcome appears only in authStatus or through onErrorResponse.
     */
    suspend fun requestServiceInstance() {
        fetchServiceInstanceTokens().run {
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // Success with null data does nothing. The array must hold at least two
                    // elements, or the indexing throws.
                    data?.let { response ->
                        val appTokenMsg = parseAppTokenMessage(response[0])
                        val serviceInstanceToken = parseServiceInstanceToken(response[1])

                        // The app token code is checked first, so when both codes fail only the
                        // app token code reaches onErrorResponse.
                        if (appTokenMsg.responseCode == 1000) {
                            if (serviceInstanceToken.responseCode == 1000) {
                                updateAuthStatus(appTokenMsg, serviceInstanceToken)
                            } else
                                onErrorResponse(serviceInstanceToken.responseCode)
                        } else
                            onErrorResponse(appTokenMsg.responseCode)
                    }
                }
                else -> responseCode?.let {
                    onErrorResponse(it)
                }
            }
        }
    }

    /**
     * Subclasses of [AuthManager] provide the request for the service instance tokens.
     *
     * @return [JsonArray]
     */
    abstract suspend fun fetchServiceInstanceTokens(): ApiResult<JsonArray>

    /**
     * Subclasses of [AuthManager] provide the request for the service provision data.
     *
     * @return [JsonArray]
     */
    abstract suspend fun fetchServiceProvisionData(): ApiResult<JsonArray>

    /**
     * Attempts to perform service provision to get Service Instance ID.
     *
     * @return `true` if both response codes are 1000 else false.
     *
     */
    suspend fun requestServiceProvision(): Boolean {
        // Mirrors requestServiceInstance, but parses element 1 as a ServiceInstanceMessage and
        // reports the outcome as a Boolean.
        fetchServiceProvisionData().run {
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    data?.let { response ->
                        val appTokenMessage = parseAppTokenMessage(response[0])
                        val serviceInstanceMessage = parseServiceInstanceMessage(response[1])

                        if (appTokenMessage.responseCode == 1000) {
                            if (serviceInstanceMessage.responseCode == 1000) {
                                // Update the service instance with the newly provisioned service instance ID.
                                serviceInstance.serviceInstanceId = serviceInstanceMessage.serviceInstance.serviceInstanceId
                                // Uses whatever MSISDN msisdnItem holds at this moment.
                                serviceInstance.msisdn = msisdnItem.msisdn

                                return true
                            } else
                                onErrorResponse(serviceInstanceMessage.responseCode)
                        } else
                            onErrorResponse(appTokenMessage.responseCode)
                    }
                }
                else -> responseCode?.let {
                    onErrorResponse(it)
                }
            }
        }
        // Reached on a failing code, on null data, or on any non-success status.
        return false
    }

    /**
     * If push token will have valid serviceName, it will be considered on else push token
     * will be registered against initialised serviceName
     */
    abstract suspend fun requestPushTokenRegistration(serviceNameForPushToken: String?,
                                                      pushToken: String): ApiResult<JsonArray>

    /**
     * Subclasses of [AuthManager] handle the error responses of the service.
     *
     * @param responseCode the error code returned by the service
     */
    abstract fun onErrorResponse(responseCode: Int)

    /**
     * Only the status and MSISDN item are reset. The persisted MSISDN, service item, subscription
     * id and both counters keep their values.
     */
    fun resetAuthStatus() {
        authStatus = AuthenticationStatus()
        msisdnItem = MSISDNItem()
    }

    fun getServiceItem(): ServiceItem {
        return serviceItem
    }

    fun getSubscriptionId(): String? {
        return subscriptionId
    }

    fun setSubscriptionId(subscriptionId: String?) {
        this.subscriptionId = subscriptionId
    }

    /**
     * Gson's asJsonObject throws if the element is not a JSON object; this applies to all four
     * parse helpers.
     */
    private fun parseServiceInstanceMessage(json: JsonElement): ServiceInstanceMessage {
        return JsonUtil.fromJsonObject<ServiceInstanceMessage>(json.asJsonObject, ServiceInstanceMessage::class.java)
    }

    private fun parseServiceInstanceToken(json: JsonElement): ServiceInstanceToken {
        return JsonUtil.fromJsonObject<ServiceInstanceToken>(json.asJsonObject, ServiceInstanceToken::class.java)
    }

    fun parseAppTokenMessage(jsonElement: JsonElement): AppTokenMessage {
        return JsonUtil.fromJsonObject<AppTokenMessage>(jsonElement.asJsonObject, AppTokenMessage::class.java)
    }

    /**
     * A null subscriptionId is sent as an empty string, as in every builder below. Each call
     * consumes one requestSeq number.
     */
    fun createManageServiceProvision(): ManageServiceProvision {
        return ManageServiceProvision("manageService", requestSeq++, serviceItem, 0,
                subscriptionId ?: "")
    }

    fun createManagePushTokenRequest(serviceNameForPushToken: String?,
                                     pushToken: String): ManagePushTokenRequest {
        // A null name falls back to the constructor's serviceName. A null or blank MSISDN falls
        // back to the value persisted by updateMsisdnItem.
        val serviceName = serviceNameForPushToken ?: this.serviceName
        return ManagePushTokenRequest(serviceName, "managePushToken", pushTokenSeq++,
                clientId, msisdnItem.msisdn.run {
            if (isNullOrBlank()) prefs.currentSimMsisdn else this
        }, 0, subscriptionId ?: "", pushToken)
    }

    /**
     * Carries the instance id set by requestServiceProvision, so it is meaningful only after a
     * true result.
     */
    fun createManageServiceServiceInstance(): ManageServiceServiceInstance {
        return ManageServiceServiceInstance("manageService", requestSeq++, serviceItem,
                serviceInstance, 5, subscriptionId ?: "")
    }

    /**
     * Also consumes a requestSeq number, so it shifts the numbering of later manageService
     * requests.
     */
    fun createMsisdnMessageObject(): MSISDNMessageObject {
        return MSISDNMessageObject("getMSISDN", requestSeq++, subscriptionId ?: "")
    }

    /**
     * Public counterpart of the private parsers; its result is what updateMsisdnItem expects.
     */
    fun parseMsisdnResponse(jsonElement: JsonElement): MSISDNResponse {
        return JsonUtil.fromJsonObject<MSISDNResponse>(jsonElement.asJsonObject, MSISDNResponse::class.java)
    }

    /**
     * A failure item with only a message, leaving the response code and MSISDN at their defaults.
     */
    fun createDeviceNotReadyItem(): MSISDNItem {
        return MSISDNItem(
                message = "device id is not ready please check subscription id", isSuccessful = false)
    }
}
