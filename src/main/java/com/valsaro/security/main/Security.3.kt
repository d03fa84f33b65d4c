/*
 * Runs a three-request IP authentication exchange against a RemoteDataSource and leaves its
 * outcome in the object's state rather than returning it. Each request pairs a fresh
 * "3gppAuthentication" header with one payload, and each reply is read as a two-element JSON
 * array: an AppTokenMessage first, then the step's payload. Step one fetches the MSISDN and a
 * service fingerprint, step two provisions the service and yields a service instance id, and step
 * three exchanges that id for an instance token. A failure at any step copies a response code into
 * sitToken and stops; full success replaces sitToken outright.
 */
package com.valsaro.security.main

import com.valsaro.security.api.ApiResult.Status
import com.valsaro.security.api.RemoteDataSource
import com.valsaro.security.api.model.AppTokenMessage
import com.valsaro.security.api.model.EsimDevice
import com.valsaro.security.api.model.MSISDNMessageObject
import com.valsaro.security.api.model.MSISDNResponse
import com.valsaro.security.api.model.ManageServiceProvision
import com.valsaro.security.api.model.ManageServiceServiceInstance
import com.valsaro.security.api.model.ServiceInstance
import com.valsaro.security.api.model.ServiceInstanceMessage
import com.valsaro.security.api.model.ServiceInstanceToken
import com.valsaro.security.api.model.ServiceItem
import com.valsaro.security.api.model.ThreegppAuthIP
import com.valsaro.security.connectivity.Connectivity
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.preferences.SecurityPrefs
import com.valsaro.security.utils.JsonUtil
import com.valsaro.security.utils.UtilityInterface
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Opt-in marker required because ConflatedBroadcastChannel, used for tokenChannel, is an
 * experimental kotlinx.coroutines API.
 */
@ExperimentalCoroutinesApi
class Security : SecurityInterface {

    private val utility: UtilityInterface
    private val prefs: SecurityPrefs
    private val connectivity: Connectivity
    private val serviceName: String
    private val deviceModel: String
    private val tokenChannel: ConflatedBroadcastChannel<String>

    /**
     * Outcome of doIPAuthentication: a failed step mutates only its responseCode and keeps the
     * other fields, while full success swaps in a new SITToken.
     */
    private var sitToken: SITToken
    /**
     * Overwritten in step one only when the server answers 1000; step three reads its msisdn back
     * when building the final SITToken.
     */
    private var msisdnItem: MSISDNItem

    private var imeiBase64: String? = null
    private var token: String? = null
    private var akaToken: String? = null
    private var authenticationType: AuthenticationType? = null

    /**
     * Precondition: sitToken must already be initialised, because every failure path writes into
     * it. Callers read sitToken afterwards to learn the result, since the method returns Unit.
     */
    private suspend fun doIPAuthentication(imeiBase64: String, repository: RemoteDataSource, eSimDevice: EsimDevice?) {
        addLog("security_module", "doIPAuthentication: ${utility.getIpAddress(true)}")
        // Each request takes the next id, giving the sequence header 1, getMSISDN 2, header 3,
        // provision 4, header 5, instance request 6.
        var messageId = 1
        val threegppAuthIP = ThreegppAuthIP(0, "3gppAuthentication", 0, messageId, imeiBase64)

        messageId += 1
        val msisdnMessage = MSISDNMessageObject(
            messageName = "getMSISDN",
            messageId = messageId,
            imei = imeiBase64
        )

        addLog("security_module", "IPAuth step1 request: threegppAuthIP, MSISDNMessageObject : $threegppAuthIP, $msisdnMessage")
        // The header and the getMSISDN message travel together. The reply carries a status, a
        // response code and, on success, the JSON array parsed below.
        val appTokenMessageResult = repository.requestMsisdn(
            threegppAuthIP,
            msisdnMessage
        )
        addLog("security_module", "IPAuth step1 response: appTokenMessageResult,msisdnResponse: $appTokenMessageResult")

        // Assigned only in the SUCCESS branch. Every other branch returns, so the compiler accepts
        // its later use in steps two and three.
        val msisdnResponse: MSISDNResponse
        when (appTokenMessageResult.status) {
            Status.SUCCESS -> {
                // Throws if SUCCESS comes with null data. Index 0 is read as the token message and
                // index 1 as the step's payload.
                val array = appTokenMessageResult.data!!
                val appTokenMessage = JsonUtil.fromJsonObject(array[0].asJsonObject, AppTokenMessage::class.java)
                msisdnResponse = JsonUtil.fromJsonObject(array[1].asJsonObject, MSISDNResponse::class.java)
                // Only 1000 lets the flow continue. A code outside the listed ones reaches the
                // bare else and returns without touching sitToken, so sitToken keeps whatever code
                // it held before.
                when (appTokenMessage.responseCode) {

                    1000 -> {
                        // update current MSISDN for the device
                        msisdnItem = MSISDNItem(appTokenMessage.responseCode, msisdnResponse.msisdn)
                    }

                    // rejected by the server: report its response code
                    1007, 1020, 1111, 1004, 1005, 1010, 1011 -> {
                        addLog("security_module", "ip auth failed at msisdn response: ${appTokenMessage.responseCode}")
                        sitToken.responseCode = appTokenMessage.responseCode
                        return
                    }
                    else -> return
                }
            }
            Status.FAILED -> {
                addLog("security_module", " ip auth failed at msisdn response")
                // On transport-level failure the result's own responseCode is recorded, since
                // there is no parsed AppTokenMessage to read one from.
                sitToken.responseCode = appTokenMessageResult.responseCode
                return
            }
            else -> return
        }

        // Each request gets a new header object carrying its own message id, here 3.
        messageId += 1
        val threegppAuthIPApp1 = ThreegppAuthIP(0, "3gppAuthentication", 0, messageId, imeiBase64)

        messageId += 1
        // Carries the fingerprint from step one's MSISDN response, so provisioning is tied to that
        // reply. eSimDevice is passed through as given, null included.
        val serviceItem = ServiceItem(serviceName, msisdnResponse.serviceFingerprint, eSimDevice)
        val manageServiceProvision = ManageServiceProvision(
            "manageService",
            messageId,
            serviceItem,
            0,
            imeiBase64
        )
        addLog("security_module", "IPAuth step2 request: threegppAuthIP, manageServiceProvision : $threegppAuthIPApp1, $manageServiceProvision")
        val appTokenMessage1Result = repository
            .requestServiceProvision(
                threegppAuthIPApp1,
                manageServiceProvision
            )
        addLog("security_module", "IPAuth step2 response: appTokenMessage1Result,serviceInstanceMessage: $appTokenMessage1Result")

        when (appTokenMessage1Result.status) {
            Status.SUCCESS -> {
                val array = appTokenMessage1Result.data!!
                val appTokenMessage = JsonUtil.fromJsonObject(array[0].asJsonObject, AppTokenMessage::class.java)
                val serviceInstanceMessage = JsonUtil.fromJsonObject(array[1].asJsonObject, ServiceInstanceMessage::class.java)
                // 1000 falls through with an empty branch to step three. Both listed failure
                // groups record the code and stop.
                when (appTokenMessage.responseCode) {

                    1000 -> {
                    }

                    1007, 1020, 1111, 1004, 1005 -> {
                        addLog("security_module", "ip auth failed at serviceInstance: ${appTokenMessage.responseCode}")
                        sitToken.responseCode = appTokenMessage.responseCode
                        return
                    }

                    1010, 1011 -> {
                        addLog("security_module", "Ip auth failed at serviceInstance: ${appTokenMessage.responseCode}")
                        sitToken.responseCode = appTokenMessage.responseCode
                        return
                    }
                    else -> return
                }

                messageId += 1
                val threegppAuthIPApp2 = ThreegppAuthIP(0, "3gppAuthentication", 0, messageId, imeiBase64)

                messageId += 1
                // Rebuilt from the same inputs as the step-two serviceItem.
                val serviceItem1 = ServiceItem(serviceName, msisdnResponse.serviceFingerprint, eSimDevice)
                // Targets the instance id returned by step two's ServiceInstanceMessage.
                val serviceInstance = ServiceInstance(
                    serviceName,
                    serviceInstanceMessage.serviceInstance.serviceInstanceId
                )
                val manageServiceServiceInstance = ManageServiceServiceInstance(
                    "manageService",
                    messageId,
                    serviceItem1,
                    serviceInstance,
                    5,
                    imeiBase64
                )
                addLog("security_module", "IPAuth step3 request: threegppAuthIP, manageServiceServiceInstance : $threegppAuthIPApp2, $manageServiceServiceInstance")

                val appTokenMessage2Result = repository
                    .requestServiceInstanceToken(threegppAuthIPApp2, manageServiceServiceInstance)

                addLog("security_module", "IPAuth step3 response: appTokenMessage2Result,serviceInstanceToken: $appTokenMessage2Result")
                when (appTokenMessage2Result.status) {
                    Status.SUCCESS -> {
                        val array1 = appTokenMessage2Result.data!!
                        val appTokenMessage2 = JsonUtil.fromJsonObject(
                            array1[0].asJsonObject,
                            AppTokenMessage::class.java
                        )
                        val serviceInstanceToken = JsonUtil.fromJsonObject(
                            array1[1].asJsonObject,
                            ServiceInstanceToken::class.java
                        )
                        // Same code rules as the earlier steps: 1000 continues, the listed codes
                        // are recorded, and anything else returns silently.
                        when (appTokenMessage2.responseCode) {

                            1000 -> {
                            }
                            1007, 1020, 1111, 1004, 1005, 1010, 1011 -> {
                                addLog("security_module", "FullAkaAuth failed at serviceInstantToken: ${appTokenMessage2.responseCode}")
                                sitToken.responseCode = appTokenMessage2.responseCode
                                return
                            }
                            else -> return
                        }
                        // The SITToken below takes its token and expirationTime from this nested
                        // object.
                        val instanceToken = serviceInstanceToken.instanceToken

                        // Reached only after all three steps answered 1000, so msisdnItem holds
                        // the MSISDN set in step one of this same call. The stored response code
                        // is therefore 1000.
                        sitToken = SITToken(
                            appTokenMessage2.responseCode,
                            msisdnItem.msisdn,
                            instanceToken.serviceInstanceToken,
                            instanceToken.expirationTime
                        )
                        return
                    }
                    Status.FAILED -> {
                        addLog("security_module", "Ip auth failed at serviceInstantToken")
                        // A failed third request records the result-level code, as in the earlier
                        // FAILED branches.
                        sitToken.responseCode = appTokenMessage2Result.responseCode
                        return
                    }
                    else -> return
                }
            }
            Status.FAILED -> {
                addLog("security_module", "ip auth failed at serviceInstance")
                // Step two failed at transport level, so step three is never attempted.
                sitToken.responseCode = appTokenMessage1Result.responseCode
                return
            }

            else -> return
        }
    }

}
