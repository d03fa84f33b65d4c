/*
 * Runs a multi-step SIM-based authentication exchange with a remote service and turns its outcome
 * into a service-instance token. performFullAkaAuthentication sends the subscriber identity to get
 * a challenge, has the SIM answer it through the utility, and derives a keyed MAC from that
 * answer. It then sends three paired requests through RemoteDataSource: the challenge response
 * with an MSISDN lookup, service provisioning, and a service-instance request. Each stage parses a
 * JSON array, branches on a numeric response code, and either moves on or stops after writing the
 * outcome into sitToken. Nothing is returned; results stay in the sitToken, msisdnItem, token and
 * akaToken fields, which later runs overwrite.
 */
package com.valsaro.security.main

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonArray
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
import com.valsaro.security.api.model.ThreegppAuthAkaChallengeResponse
import com.valsaro.security.api.model.ThreegppAuthAkaImsi
import com.valsaro.security.api.model.ThreegppAuthToken
import com.valsaro.security.connectivity.Connectivity
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.preferences.SecurityPrefs
import com.valsaro.security.utils.JsonUtil
import com.valsaro.security.utils.Utility
import com.valsaro.security.utils.UtilityInterface
import com.valsaro.visualvoicemail.api.model.ThreegppAuthAkaChallenge
import java.nio.charset.Charset
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Holds the per-instance state of the authentication flow. Instances can be created only through
 * createSecurity, because the constructor is private. The opt-in annotation is needed because the
 * class uses ConflatedBroadcastChannel, which is an experimental coroutines API.
 */
@ExperimentalCoroutinesApi
class Security private constructor(
        private val application: Application,
        private val utility: UtilityInterface,
        private val preferences: SecurityPrefs,
        private val connectivity: Connectivity,
        private val serviceName: String,
        private val appName: String,
        private val deviceModel: String,
        private val osVersion: String,
        private val appBuildVersion: String
) : SecurityInterface {

    private var authenticationType: AuthenticationType? = null
    private val tokenChannel = ConflatedBroadcastChannel<String>()
    private var imeiBase64: String? = null
    /**
     * Holds the outcome of the last run: a full token when step 4 completes, otherwise just a
     * response code. Some exits replace it with a fresh SITToken(code), which drops the other
     * fields. Other exits only set responseCode on the existing object, so fields left by an
     * earlier run survive those exits.
     */
    private var sitToken: SITToken = SITToken()
    /**
     * Set only when step 2 yields 1000. Its msisdn is copied into the final sitToken in step 4, so
     * a run that stops before step 2 succeeds leaves the previous value in place.
     */
    private var msisdnItem: MSISDNItem = MSISDNItem()
    /**
     * Receives the step 2 token when eSIM is false, while akaToken receives it when eSIM is true.
     * Neither field is cleared when a run fails.
     */
    private var token: String? = null
    private var akaToken: String? = null

    /**
     * Drives the whole exchange. akaChallengeResult lets a caller supply an already fetched step 1
     * result so that the challenge request is skipped. simId selects the SIM the utility asks, and
     * eSimDevice is passed unchanged into the service items of steps 3 and 4.
     */
    @VisibleForTesting
    private suspend fun performFullAkaAuthentication(imsiEap: String, imeiBase64: String, eSimDevice: EsimDevice?,
        repository: RemoteDataSource, eSIM: Boolean, simId: Int?, akaChallengeResult: ApiResult<JsonArray>? = null) {
        addLog("security_module", "performFullAkaAuthentication")
        // Each post-increment hands out the current value and then advances it, so a run that
        // reaches step 4 numbers its requests 2 and 3 in step 2, 4 and 5 in step 3, and 6 and 7 in
        // step 4.
        var stepIdGenerator = 2
        val threegppAuthIMSI = ThreegppAuthAkaImsi(0, "3gppAuthentication", 0, 1, imsiEap, imeiBase64)
        addLog("security_module", "step1 request: threegppAuthIMSI: body: $threegppAuthIMSI")

        // The supplied step 1 result is used when present. Only when it is null is the challenge
        // fetched with the identity request built just above.
        val resultAkaChallenge:
                ApiResult<JsonArray> = akaChallengeResult ?: repository.getAkaChallenge(threegppAuthIMSI)
        addLog("security_module", "step1 response: resultAkaChallenge: $resultAkaChallenge")
        when (resultAkaChallenge.status) {
            ApiResult.Status.SUCCESS -> {
                // On SUCCESS the first array element must be a JSON object; an empty array throws
                // here instead of reaching the FAILURE branch.
                val akaChallenge = JsonUtil.fromJsonObject<ThreegppAuthAkaChallenge>(
                        resultAkaChallenge.data!![0].asJsonObject,
                        ThreegppAuthAkaChallenge::class.java)

                var akaChallengeRsp: String? = null
                var isError = true
                // Only 1003 asks the SIM for an answer and clears isError. 1006 records the code
                // on the existing sitToken and stops. The listed codes keep isError true and fall
                // into the block below, while any other code returns without touching any state.
                when (akaChallenge.responseCode) {
                    1003 -> {
                        akaChallengeRsp = utility.authenticateAka(
                                application.applicationContext,
                                akaChallenge.akaChallenge, simId)
                        addLog("security_module", "akaChallengersp from Icc received")
                        isError = false
                    }
                    1006 -> {
                        addLog("security_module", "do ip auth")
                        sitToken.responseCode = akaChallenge.responseCode
                        return
                    }
                    1004, 1005, 1007, 1010, 1011, 1020 -> { }
                    else -> return
                }
                // Reached with isError still true only for the listed codes. These replace
                // sitToken with one carrying just the code.
                if (isError) {
                    addLog("security_module", "fullAkaAuth failed at 3gppAkaChallenge: ${akaChallenge.responseCode}")
                    sitToken = SITToken(akaChallenge.responseCode)
                    return
                }

                // A null or empty SIM answer skips all key work; the else branch at the end
                // records the challenge code and stops.
                if (akaChallengeRsp != null && akaChallengeRsp.isNotEmpty()) {
                    val authenticationRspBytes = utility.base64Decode(akaChallengeRsp)
                    addLog("security_module", "authenticationRspBytes decoded")

                    // Three values come from the same decoded answer: resBytes with the header
                    // stripped, which is sent back to the server, and two extracted values that
                    // feed only the key derivation.
                    val resBytes = utility.stripResponseHeader(authenticationRspBytes)
                    addLog("security_module", "resBytes: ${utility.bytesToHex(resBytes)}")

                    val ikBytes = utility.extractAuthResult(authenticationRspBytes)
                    addLog("security_module", "ikBytes extracted")

                    val ckBytes = utility.extractAuthValue(authenticationRspBytes)
                    addLog("security_module", "ckBytes extracted")

                    val utf8Charset = Charset.forName("UTF-8")
                    // Combines the UTF-8 bytes of imsiEap with the two extracted values in that
                    // order. Any change to the identity string, its encoding or the argument order
                    // changes every key derived below.
                    val mkBytes = utility.computeSha1(imsiEap.toByteArray(utf8Charset),
                        ikBytes, ckBytes)
                    addLog("security_module", "mkBytes computed")
                    val kAutBytes = utility.deriveFipsKey(mkBytes)
                    addLog("security_module", "k_autBytes derived")

                    // The MAC is keyed with kAutBytes and covers resBytes. It is then appended to
                    // resBytes, so the server receives resBytes followed by the MAC, base64
                    // encoded.
                    val macBytes = utility.computeHmacSha1(kAutBytes, resBytes,
                        ByteArray(16) , 0x02)
                    addLog("security_module", "macBytes: ${utility.bytesToHex(macBytes)}")

                    val calculatedAkaChallengeRspBytes = utility.concatBytes(resBytes, macBytes)
                    addLog("security_module", "calculatedAkaChallengeRspBytes: ${utility.bytesToHex(calculatedAkaChallengeRspBytes)}")

                    val base64EncodedCalculatedAkaChallengeRsp = utility.base64Encode(calculatedAkaChallengeRspBytes)
                    addLog("security_module", "base64EncodedCalculatedAkaChallengeRsp: $base64EncodedCalculatedAkaChallengeRsp")

                    val threegppAuthAkaChallengeResponse = ThreegppAuthAkaChallengeResponse(0,
                            "3gppAuthentication", base64EncodedCalculatedAkaChallengeRsp, 0,
                            stepIdGenerator++, imsiEap, imeiBase64)
                    @SuppressWarnings("DEPRECATION") val getMSISDN = MSISDNMessageObject("getMSISDN",
                            stepIdGenerator++, imeiBase64)
                    addLog("security_module", "step2 request: threegppAuthAkaChallengeResponse,msisdnMessageObject : body: $threegppAuthAkaChallengeResponse, $getMSISDN")
                    // Step 2 sends the challenge answer and the MSISDN request together. On
                    // SUCCESS, element 0 is read as the token reply and element 1 as the MSISDN
                    // reply, so the array must hold at least two objects.
                    val authAndMsisdnResult = repository.getAuthAndMsisdn(threegppAuthAkaChallengeResponse, getMSISDN)
                    addLog("security_module", "step2 response: authTokenResult,msisdnResponse: $authAndMsisdnResult")

                    when (authAndMsisdnResult.status) {
                        ApiResult.Status.SUCCESS -> {
                            val threegppAuthTokenResult = JsonUtil.fromJsonObject<ThreegppAuthToken>(
                                    authAndMsisdnResult.data!![0].asJsonObject,
                                    ThreegppAuthToken::class.java)
                            val msisdnResponse = JsonUtil.fromJsonObject<MSISDNResponse>(
                                    authAndMsisdnResult.data[1].asJsonObject,
                                    MSISDNResponse::class.java)

                            // Only the token reply's code decides the branch. On 1000 the token
                            // and MSISDN are stored and control falls through to step 3; any code
                            // that is not listed returns with no change.
                            when (threegppAuthTokenResult.responseCode) {
                                1003 -> {
                                    // A 1003 here reruns the whole method once, with null, when
                                    // the step 1 result was supplied by the caller, which forces a
                                    // fresh challenge. The rerun passes null, so it can never
                                    // recurse again. Without a supplied result, the code is only
                                    // recorded.
                                    if (akaChallengeResult != null) {
                                        performFullAkaAuthentication(imsiEap, imeiBase64, eSimDevice, repository, eSIM, simId,
                                                null)
                                        return
                                    }
                                    addLog("security_module", "do Ip auth")
                                    sitToken.responseCode = threegppAuthTokenResult.responseCode
                                    return
                                }
                                1006 -> {
                                    addLog("security_module", "do Ip auth")
                                    sitToken.responseCode = threegppAuthTokenResult.responseCode
                                    return
                                }
                                1000 -> {
                                    if (eSIM) {
                                        akaToken = threegppAuthTokenResult.akaToken
                                    } else {
                                        token = threegppAuthTokenResult.akaToken
                                    }
                                    msisdnItem = MSISDNItem(threegppAuthTokenResult.responseCode,
                                            msisdnResponse.msisdn)
                                }
                                1004, 1005, 1007, 1010, 1011, 1020 -> {
                                    addLog("security_module", "fullAkaAuth failed at Msisdn response: ${msisdnResponse.responseCode}")
                                    sitToken = SITToken(threegppAuthTokenResult.responseCode)
                                    return
                                }
                                else -> return
                            }
                            // Step 3 reuses the step 2 token and the service fingerprint from the
                            // MSISDN reply. It sends the authentication message and the
                            // provisioning request as a pair.
                            val threegppAuth = ThreegppAuth(0, "3gppAuthentication", 0, stepIdGenerator++,
                                    threegppAuthTokenResult.akaToken, imsiEap, imeiBase64)
                            val managerServiceProvision = ManageServiceProvision("manageService",
                                    stepIdGenerator++,
                                    ServiceItem(serviceName, msisdnResponse.serviceFingerprint, eSimDevice),
                                    0, imeiBase64)
                            addLog("security_module", "step3 request: threegppAuth,manageServiceProvision : body: $threegppAuth, $managerServiceProvision")
                            val appTokenResult = repository.manageServiceProvision(threegppAuth, managerServiceProvision)
                            addLog("security_module", "step3 response: appTokenResult,serviceInstanceMessage: $appTokenResult")
                            when (appTokenResult.status) {
                                ApiResult.Status.SUCCESS -> {
                                    // Element 0 is the app token reply, and element 1 carries the
                                    // service instance whose id step 4 needs.
                                    val appTokenMessageResult =  JsonUtil.fromJsonObject<AppTokenMessage>(
                                            appTokenResult.data!![0].asJsonObject, AppTokenMessage::class.java)
                                    val serviceInstanceMessage = JsonUtil.fromJsonObject<ServiceInstanceMessage>(
                                            appTokenResult.data[1].asJsonObject, ServiceInstanceMessage::class.java)
                                    // 1003 and 1006 only set responseCode on the existing
                                    // sitToken, while the listed failure codes replace sitToken.
                                    // 1000 goes on to step 4, and any other code leaves every
                                    // field unchanged.
                                    when (appTokenMessageResult.responseCode) {
                                        1003, 1006 -> {
                                            addLog("security_module", "do Ip auth")
                                            sitToken.responseCode = appTokenMessageResult.responseCode
                                            return
                                        }
                                        1000 -> {
                                            // Step 4 resends the same step 2 token under the next
                                            // two step IDs. It names the service instance that
                                            // step 3 returned.
                                            val serviceInstanceTokenSuccessAppToken = ThreegppAuth(0,
                                                    "3gppAuthentication", 0, stepIdGenerator++,
                                                    threegppAuthTokenResult.akaToken, imsiEap, imeiBase64)
                                            val serviceInstance = ManageServiceServiceInstance("manageService",
                                                    stepIdGenerator++,
                                                    ServiceItem(serviceName, msisdnResponse.serviceFingerprint, eSimDevice),
                                                    ServiceInstance(serviceName,
                                                            serviceInstanceMessage.serviceInstance.serviceInstanceId),
                                                    5, imeiBase64)
                                            addLog("security_module", "step4 request: threegppAuth,manageServiceServiceInstance : body: $serviceInstanceTokenSuccessAppToken, $serviceInstance")
                                            val appTokenMessageResultTwo = repository.manageServiceInstance(serviceInstanceTokenSuccessAppToken, serviceInstance)
                                            addLog("security_module", "step4 response: appTokenMessageResult,serviceInstanceToken: $appTokenMessageResultTwo")
                                            when (appTokenMessageResultTwo.status) {
                                                ApiResult.Status.SUCCESS -> {
                                                    val appTokenMessageResultTwoAppToken = JsonUtil.fromJsonObject<AppTokenMessage>(
                                                            appTokenMessageResultTwo.data!![0].asJsonObject, AppTokenMessage::class.java)
                                                    val serviceInstanceToken = JsonUtil.fromJsonObject<ServiceInstanceToken>(
                                                            appTokenMessageResultTwo.data[1].asJsonObject, ServiceInstanceToken::class.java)
                                                    // 1000 builds the complete token from msisdnItem,
                                                    // which was set in step 2, together with the
                                                    // instance token and its expiration time. 1003, 1006
                                                    // and the listed codes replace sitToken with one
                                                    // carrying just the code. An unlisted code ends the
                                                    // method with sitToken unchanged.
                                                    when (appTokenMessageResultTwoAppToken.responseCode) {
                                                        1000 -> {
                                                            sitToken = SITToken(appTokenMessageResultTwoAppToken.responseCode,
                                                                    msisdnItem.msisdn, serviceInstanceToken.instanceToken.serviceInstanceToken,
                                                                    serviceInstanceToken.instanceToken.expirationTime)
                                                            return
                                                        }
                                                        1003, 1006 -> {
                                                            addLog("security_module", "do ip auth")
                                                            sitToken = SITToken(appTokenMessageResultTwoAppToken.responseCode)
                                                            return
                                                        }
                                                        1004, 1005, 1007, 1010, 1011, 1020 -> {
                                                            addLog("security_module", "FullAkaAuth failed at serviceInstantToken: ${appTokenMessageResultTwoAppToken.responseCode}")
                                                            sitToken = SITToken(appTokenMessageResultTwoAppToken.responseCode)
                                                            return
                                                        }
                                                    }
                                                }
                                                // A FAILURE status copies the result's own
                                                // responseCode onto the existing sitToken, keeping
                                                // any fields it already had.
                                                ApiResult.Status.FAILURE -> {
                                                    addLog("security_module", "${appTokenMessageResultTwo.message} do ip auth")
                                                    sitToken.responseCode = appTokenMessageResultTwo.responseCode
                                                    return
                                                }
                                            }

                                        }
                                        1004, 1005, 1007, 1010, 1011, 1020 -> {
                                            addLog("security_module", "FullAkaAuth failed at serviceInstant: ${appTokenMessageResult.responseCode}")
                                            sitToken = SITToken(appTokenMessageResult.responseCode)
                                            return
                                        }
                                    }
                                }
                                ApiResult.Status.FAILURE -> {
                                    addLog("security_module", "do Ip auth")
                                    sitToken.responseCode = appTokenResult.responseCode
                                    return
                                }
                            }

                        }
                        // As at every stage, a FAILURE here stops the run before any later request
                        // is sent. It leaves msisdnItem, token and akaToken as they were.
                        ApiResult.Status.FAILURE -> {
                            addLog("security_module", "do ip auth")
                            sitToken.responseCode = authAndMsisdnResult.responseCode
                            return
                        }
                    }
                } else {
                    sitToken.responseCode = akaChallenge.responseCode
                    addLog("security_module", "do Ip auth since akaChallengeRsp is null")
                    return
                }
            }
            // When step 1 itself fails, no SIM access happens and only the result's responseCode
            // is recorded.
            ApiResult.Status.FAILURE -> {
                addLog("security_module", "do ip auth")
                sitToken.responseCode = resultAkaChallenge.responseCode
                return
            }
        }

    }

    private suspend fun addLog(tag: String, log: String) {
    }

    companion object {
        /**
         * Builds an instance from the application alone. It wires in the shared Utility object as
         * the UtilityInterface, preferences bound to the application context, and the Connectivity
         * instance returned for that context.
         */
        @JvmStatic
        fun createSecurity(
                application: Application,
                serviceName: String,
                appName: String,
                deviceModel: String,
                osVersion: String,
                appBuildVersion: String
        ): Security {
            val connectivity = Connectivity.getInstance(application.applicationContext)
            return Security(application, Utility,
                    SecurityPrefs(application.applicationContext),
                    connectivity,
                    serviceName, appName, deviceModel, osVersion, appBuildVersion)
        }
    }
}
