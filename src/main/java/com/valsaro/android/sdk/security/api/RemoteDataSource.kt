package com.valsaro.android.sdk.security.api

import com.google.gson.JsonArray
import com.valsaro.android.sdk.security.api.model.MSISDNMessageObject
import com.valsaro.android.sdk.security.api.model.ManagePushTokenRequest
import com.valsaro.android.sdk.security.api.model.ManageServiceProvision
import com.valsaro.android.sdk.security.api.model.ManageServiceServiceInstance
import com.valsaro.android.sdk.security.api.model.ThreegppAuth
import com.valsaro.android.sdk.security.api.model.ThreegppAuthAkaChallengeResponse
import com.valsaro.android.sdk.security.api.model.ThreegppAuthAkaImsi
import com.valsaro.android.sdk.security.api.model.ThreegppAuthIP
import com.valsaro.android.sdk.security.utils.JsonUtil

/**
 * The SES calls: each posts its messages as one JSON array to /generic_devices, the 3gppAuthentication message
 * first, and answers the array of their responses in the same order.
 */
class RemoteDataSource(private val api: ApiService) : ApiResultSource() {

    private suspend fun post(vararg messages: Any): ApiResult<JsonArray> =
        getResult { api.apiGenericDevices(JsonUtil.toJsonObjectList(messages.toList())) }

    // IP authentication
    suspend fun getAuthentication(auth: ThreegppAuthIP, msisdn: MSISDNMessageObject) = post(auth, msisdn)
    suspend fun registerPushToken(auth: ThreegppAuthIP, request: ManagePushTokenRequest) = post(auth, request)
    suspend fun getServiceInstanceTokens(auth: ThreegppAuthIP, instance: ManageServiceServiceInstance) = post(auth, instance)
    suspend fun getServiceProvision(auth: ThreegppAuthIP, provision: ManageServiceProvision) = post(auth, provision)

    // fast EAP-AKA (stored AKA token)
    suspend fun requestMsisdn(auth: ThreegppAuth, msisdn: MSISDNMessageObject) = post(auth, msisdn)
    suspend fun managePushToken(auth: ThreegppAuth, request: ManagePushTokenRequest) = post(auth, request)
    suspend fun manageServiceInstance(auth: ThreegppAuth, instance: ManageServiceServiceInstance) = post(auth, instance)
    suspend fun manageServiceProvision(auth: ThreegppAuth, provision: ManageServiceProvision) = post(auth, provision)

    // full EAP-AKA (SIM challenge)
    suspend fun postAkaImsi(auth: ThreegppAuthAkaImsi) = post(auth)
    suspend fun postAkaChallengeResponse(auth: ThreegppAuthAkaChallengeResponse, msisdn: MSISDNMessageObject) =
        post(auth, msisdn)
}
