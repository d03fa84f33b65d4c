/*
 * Runs a chained authentication sequence against a RemoteDataSource and records the outcome in
 * mutable class state instead of returning it. Each of three requests pairs a ThreegppAuth
 * message, which carries the AKA token, IMSI EAP string and base64 IMEI, with an operation
 * message: get the MSISDN, provision the service, then fetch a service instance token. The parsed
 * response code of each step decides one of three things: continue, store a code in sitToken, or
 * hand off to performFullAkaAuthentication. serviceName must be set before the chain runs, and the
 * msisdnItem from step one feeds the token built in step three.
 */
package com.valsaro.security.main

import com.valsaro.security.api.ApiResult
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
import com.valsaro.security.api.model.ThreegppAuth
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.utils.JsonUtil
import com.valsaro.security.utils.UtilityInterface
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * The class opts in to experimental coroutine APIs because it holds a ConflatedBroadcastChannel,
 * and the annotation passes that opt-in requirement on to its users.
 */
@ExperimentalCoroutinesApi
class Security: SecurityInterface {

    private lateinit var deviceModel: String
    /**
     * A ConflatedBroadcastChannel keeps only its latest value, so subscribers see the most recent
     * token string rather than a backlog.
     */
    private lateinit var tokenChannel: ConflatedBroadcastChannel<String>

    private lateinit var utility: UtilityInterface

    /**
     * This is read when each ServiceItem is built. As a lateinit property it must be assigned
     * before performFastAkaAuthentication reaches step two, or the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceName: String

    /**
     * Holds the result of the last authentication attempt. Error paths reuse an existing instance
     * and overwrite only its responseCode, while the listed failure codes replace it with a
     * code-only SITToken.
     */
    private var sitToken: SITToken? = null
    /**
     * Set from the MSISDN response in step one, and read back with !! when step three builds the
     * SITToken.
     */
    private var msisdnItem: MSISDNItem? = null

    private var imeiBase64: String? = null
    private var token: String? = null
    private var akaToken: String? = null

    private var authenticationType: AuthenticationType? = null


    /**
     * The akaToken parameter shadows the field of the same name, so every request here uses the
     * value passed in. eSIM and subId are only forwarded to the full AKA fallback.
     */
    private suspend fun performFastAkaAuthentication(
        imsieap: String,
        imeibase64: String,
        akaToken: String,
        eSimDevice: EsimDevice?,
        repository: RemoteDataSource,
        eSIM: Boolean,
        subId: Int?
    ) {

        addLog("security_module", "performFastAkaAuthentication")

        // Request ids come from one counter: step one uses 1 and 2, step two uses 3 and 4, and
        // step three uses 5 and 6, so each message in the sequence carries a distinct id.
        var counter = 1

        val threegppAuth = ThreegppAuth(0, "3gppAuthentication", 0, counter++, akaToken, imsieap, imeibase64)
        val msisdnMessageObject = MSISDNMessageObject("getMSISDN", counter++, imeibase64)

        addLog("security_module", "fastaka step1 request: threegppAuth,msisdnResponse")

        // Both messages travel in one call. A SUCCESS result is expected to carry a list with the
        // AppTokenMessage at index 0 and the MSISDNResponse at index 1.
        val msisdnResult = repository.getMsisdn(threegppAuth, msisdnMessageObject )

        addLog("security_module", "fastaka step1 response: appTokenMessageResult,msisdnResponse: ${msisdnResult.status}, ${msisdnResult.responseCode}")

        when (msisdnResult.status) {
            ApiResult.Status.SUCCESS -> {

                val list = msisdnResult.data!!
                val appTokenMessage = JsonUtil.fromJsonObject(list[0].asJsonObject, AppTokenMessage::class.java)
                val msisdnResponse = JsonUtil.fromJsonObject(list[1].asJsonObject, MSISDNResponse::class.java)

                // Only code 1000 continues to step two. A code that matches none of the branches,
                // such as 1001, falls through with no change to sitToken or msisdnItem.
                when (appTokenMessage.responseCode) {

                    1000 -> {

                        // Stored in shared state before the later steps, because step three reads
                        // the MSISDN from here when it builds the SITToken.
                        msisdnItem = MSISDNItem(
                            appTokenMessage.responseCode,
                            msisdnResponse.msisdn
                        )

                        val threegppAuth1 = ThreegppAuth(0, "3gppAuthentication", 0, counter++, akaToken, imsieap, imeibase64)
                        // Reuses the serviceFingerprint returned in step one, and step three sends
                        // the same ServiceItem again.
                        val manageServiceProvision = ManageServiceProvision("manageService", counter++,
                            ServiceItem(serviceName, msisdnResponse.serviceFingerprint, eSimDevice),
                            0,
                            imeibase64
                        )

                        addLog("security_module", "fastaka step2 request: threegppAuth,manageServiceProvision")
                        val appTokenMessage1Result = repository.manageService(threegppAuth1, manageServiceProvision)

                        addLog("security_module", "fastaka step2 response: appTokenMessage1Result,serviceInstanceMessage: ${appTokenMessage1Result.status}, ${appTokenMessage1Result.responseCode}")

                        when (appTokenMessage1Result.status) {

                            ApiResult.Status.SUCCESS -> {

                                val list1 = appTokenMessage1Result.data!!

                                val appTokenMessage1 = JsonUtil.fromJsonObject(list1[0].asJsonObject, AppTokenMessage::class.java)
                                // serviceInstanceMessage supplies the serviceInstanceId that step
                                // three must quote, so step three depends on this response.
                                val serviceInstanceMessage = JsonUtil.fromJsonObject(list1[1].asJsonObject, ServiceInstanceMessage::class.java)

                                when (appTokenMessage1.responseCode) {

                                    1000 -> {

                                        val threegppAuth2 = ThreegppAuth(0, "3gppAuthentication", 0, counter++, akaToken, imsieap, imeibase64)
                                        // Sends the same ServiceItem as step two plus a
                                        // ServiceInstance naming the id returned there. The
                                        // integer argument is 5 here, against 0 in step two.
                                        val manageServiceServiceInstance = ManageServiceServiceInstance("manageService", counter++,
                                            ServiceItem(serviceName, msisdnResponse.serviceFingerprint, eSimDevice),
                                            ServiceInstance(serviceName, serviceInstanceMessage.serviceInstance.serviceInstanceId),
                                            5,
                                            imeibase64
                                        )

                                        addLog("security_module", "fastaka step3 request: threegppAuth,manageServiceServiceInstance")
                                        val appTokenMessage2Result = repository.manageServiceServiceInstance(threegppAuth2, manageServiceServiceInstance)

                                        addLog("security_module", "fastaka step3 response appTokenMessage2Result,serviceInstanceToken: ${appTokenMessage2Result.status}, ${appTokenMessage2Result.responseCode}")

                                        when (appTokenMessage2Result.status) {

                                            ApiResult.Status.SUCCESS -> {

                                                val list2 = appTokenMessage2Result.data!!
                                                val appTokenMessage2 = JsonUtil.fromJsonObject(list2[0].asJsonObject, AppTokenMessage::class.java)
                                                val instanceToken = JsonUtil.fromJsonObject(list2[1].asJsonObject, ServiceInstanceToken::class.java)

                                                when (appTokenMessage2.responseCode) {
                                                    1000 -> {
                                                        // On 1000 the SITToken combines the response code,
                                                        // the MSISDN kept from step one, and the token and
                                                        // expiration time from this response.
                                                        val serviceInstanceToken = instanceToken.instanceToken

                                                        this.sitToken = SITToken(
                                                            appTokenMessage2.responseCode,
                                                            msisdnItem!!.msisdn,
                                                            serviceInstanceToken.serviceInstanceToken,
                                                            serviceInstanceToken.expirationTime
                                                        )
                                                    }

                                                    // These codes replace any existing sitToken with one
                                                    // that carries only the failing code, so earlier
                                                    // token values are dropped.
                                                    1020, 1010, 1011, 1004, 1005, 1007 -> {
                                                        addLog("security_module", "FullAkaAuth failed at serviceInstantToken: ${appTokenMessage2.responseCode}")
                                                        this.sitToken = SITToken(appTokenMessage2.responseCode)
                                                    }

                                                    // For these codes, an existing sitToken keeps its
                                                    // other properties and only its responseCode
                                                    // changes; if there is no token yet, a code-only one
                                                    // is created. For example, a prior token with code
                                                    // 1000 ends with code 1003 and its other values as
                                                    // before.
                                                    1003, 1006 -> {
                                                        addLog("security_module", "do ip auth")
                                                        this.sitToken = this.sitToken?.apply { responseCode = appTokenMessage2.responseCode } ?: SITToken(appTokenMessage2.responseCode)
                                                    }

                                                }
                                            }

                                            // An ERROR result has no parsed AppTokenMessage, so
                                            // the responseCode of the ApiResult itself is merged
                                            // into sitToken.
                                            ApiResult.Status.ERROR -> {
                                                addLog("security_module", "do ip auth")
                                                this.sitToken = this.sitToken?.apply { responseCode = appTokenMessage2Result.responseCode } ?: SITToken(appTokenMessage2Result.responseCode)

                                            }
                                        }
                                    }


                                    // Uses the same failure handling as step three, applied to the
                                    // step two code.
                                    1020, 1010, 1011, 1004, 1005, 1007 -> {
                                        addLog("security_module", "FullAkaAuth failed at serviceInstance: ${appTokenMessage1.responseCode}")
                                        this.sitToken = SITToken(appTokenMessage1.responseCode)
                                    }

                                    1003, 1006 -> {
                                        addLog("security_module", "do ip auth")
                                        this.sitToken = this.sitToken?.apply { responseCode = appTokenMessage1.responseCode } ?: SITToken(appTokenMessage1.responseCode)
                                    }

                                }
                            }

                            // An ERROR from step two is merged the same way, using the code of
                            // appTokenMessage1Result.
                            ApiResult.Status.ERROR -> {
                                addLog("security_module", "do ip auth")
                                this.sitToken = this.sitToken?.apply { responseCode = appTokenMessage1Result.responseCode } ?: SITToken(appTokenMessage1Result.responseCode)

                            }

                        }


                    }

                    // A failure at step one leaves a code-only token, and msisdnItem is not set on
                    // this path.
                    1020, 1010, 1011, 1004, 1005, 1007 -> {
                        addLog("security_module", "FullAkaAuth failed at Msisdn response: ${appTokenMessage.responseCode}")
                        this.sitToken = SITToken(appTokenMessage.responseCode)
                    }

                    // Unlike steps two and three, 1003 is not grouped with 1006 here, because step
                    // one handles it separately below.
                    1006 ->{
                        addLog("security_module", "do ip auth")
                        this.sitToken = this.sitToken?.apply { responseCode = appTokenMessage.responseCode } ?: SITToken(appTokenMessage.responseCode)
                    }

                    // Fast AKA token rejected: fall back to full AKA
                    1003 ->{
                        addLog("security_module", "1003 received perform full aka")
                        // The step one msisdnResult is passed along. This branch itself assigns
                        // neither sitToken nor msisdnItem.
                        performFullAkaAuthentication(
                            imsieap,
                            imeibase64,
                            eSimDevice,
                            repository,
                            eSIM,
                            subId,
                            msisdnResult
                        )
                    }
                }

            }

            // No MSISDN is stored on this path, so msisdnItem keeps whatever value an earlier call
            // left.
            ApiResult.Status.ERROR -> {
                this.sitToken = this.sitToken?.apply { responseCode = msisdnResult.responseCode } ?: SITToken(msisdnResult.responseCode)
                addLog("security_module", "do ip auth")
            }
        }
    }

}
