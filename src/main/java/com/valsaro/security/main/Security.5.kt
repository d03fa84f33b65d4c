/*
 * Gets a subscriber's MSISDN from a remote data source through a two-round AKA exchange. The first
 * round sends the IMSI-based identity and receives a challenge. The utility answers that challenge
 * for the given subscription, and keys and a MAC are derived from the answer. The second round
 * sends the computed response together with a getMSISDN message. Results are not returned: they
 * are written into the shared fields msisdnItem, token and akaToken, and any unexpected response
 * code ends the exchange early.
 */
package com.valsaro.security.main

import android.app.Application
import com.valsaro.security.api.ApiResult
import com.valsaro.security.api.RemoteDataSource
import com.valsaro.security.api.model.MSISDNMessageObject
import com.valsaro.security.api.model.MSISDNResponse
import com.valsaro.security.api.model.ThreegppAuthAkaChallengeResponse
import com.valsaro.security.api.model.ThreegppAuthAkaImsi
import com.valsaro.security.api.model.ThreegppAuthToken
import com.valsaro.security.connectivity.Connectivity
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.utils.JsonUtil
import com.valsaro.security.utils.UtilityInterface
import com.valsaro.visualvoicemail.api.model.ThreegppAuthAkaChallenge
import java.nio.charset.Charset
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Built only through the private constructor, so each instance carries its own session state in
 * the fields below.
 */
@ExperimentalCoroutinesApi
class Security private constructor(
    private val mApplication: Application,
    private val utility: UtilityInterface,
    private val connectivity: Connectivity,
    private val appName: String?,
    private val deviceModel: String?,
    private val akaEndpoint: String?,
    private val appBuildVersion: String?
) : SecurityInterface {
    private val tokenChannel: ConflatedBroadcastChannel<String> = ConflatedBroadcastChannel()
    private var sitToken: SITToken? = null
    /**
     * Starts with no response code. getMsisdnByFullAka either sets only its responseCode or
     * replaces the whole item, so callers read the outcome from here.
     */
    private var msisdnItem: MSISDNItem = MSISDNItem(null)
    private var imeiBase64: String? = null
    /**
     * Holds the token from a successful exchange when eSIM is false. akaToken holds it when eSIM
     * is true.
     */
    private var token: String? = null
    private var akaToken: String? = null

    private var authenticationType = AuthenticationType.SIT

    /**
     * Get MSISDN from backend server by requesting AKA challenge
     */
    private suspend fun getMsisdnByFullAka(
        imsieap: String,
        imeibase64: String,
        repository: RemoteDataSource,
        eSIM: Boolean,
        subId: Int?
    ) {
        // Counts the messages in the exchange. It becomes 1 for the challenge request, 2 for the
        // challenge response and 3 for the getMSISDN message, but the challenge request below
        // passes a literal 1 instead.
        var requestId = 0

        // 1. Request AKA challenge
        requestId += 1
        val threegppAuthIMSI = ThreegppAuthAkaImsi(
            0,
            "3gppAuthentication",
            0,
            1,
            imsieap,
            imeibase64
        )
        addLog(LOGTAG, "step1 request: threegppAuthIMSI: body: $threegppAuthIMSI")

        // If this result ends in any status other than SUCCESS, or in any response code other than
        // 1003, the method stops before computing anything.
        val resultAkaChallenge = repository.fetchAkaChallenge(threegppAuthIMSI)
        addLog(LOGTAG, "step1 response: resultAkaChallenge: $resultAkaChallenge")
        val akaChallengersp: String?

        with(resultAkaChallenge) {
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // Only the first element of the response array is read, and data is assumed
                    // non-null on SUCCESS.
                    val responseBody = data!![0].asJsonObject
                    val threegppAuthAkaChallenge =
                        JsonUtil.fromJsonObject<ThreegppAuthAkaChallenge>(
                            responseBody,
                            ThreegppAuthAkaChallenge::class.java
                        )
                    when (threegppAuthAkaChallenge.responseCode) {
                        1010, 1011, 1020 -> {
                            msisdnItem.responseCode = threegppAuthAkaChallenge.responseCode
                            return
                        }

                        // This is the only branch that leaves the when without returning, so it is
                        // the only path to the key computation below. That also guarantees
                        // akaChallengersp is assigned there.
                        1003 -> {
                            val akaChallenge = threegppAuthAkaChallenge.akaChallenge
                            akaChallengersp =
                                utility.authenticateAka(mApplication.applicationContext, akaChallenge, subId)
                            addLog(LOGTAG, "akaChallengersp from Icc received")

                            // An empty or null answer from the utility records the challenge's
                            // response code and stops the exchange.
                            if (akaChallengersp.isNullOrEmpty()) {
                                msisdnItem.responseCode = threegppAuthAkaChallenge.responseCode
                                addLog(LOGTAG, "get msisdn by ip")
                                return
                            }
                        }

                        1004, 1005, 1007 -> {
                            msisdnItem.responseCode = threegppAuthAkaChallenge.responseCode
                            return
                        }

                        // Unlike the neighbouring codes, this one leaves msisdnItem untouched.
                        1006 -> {
                            addLog(LOGTAG, "get msisdn by ip")
                            return
                        }

                        else -> return
                    }
                }

                // On transport failure, the ApiResult's own response code is recorded, not a
                // server code.
                ApiResult.Status.FAILURE -> {
                    msisdnItem.responseCode = responseCode
                    addLog(LOGTAG, "get msisdn by ip")
                    return
                }

                ApiResult.Status.LOADING -> return

                else -> return
            }
        }

        // Compute authentication response
        val authenticationRspBytes = utility.base64Decode(akaChallengersp)
        addLog(log = "authenticationRspBytes computed")
        // Both the RES bytes and the key parts are taken from the same decoded answer. RES is also
        // reused later as the MAC input and as the prefix of the response.
        val resBytes = utility.stripResponseHeader(authenticationRspBytes)
        addLog(
            log = "resBytes: " + utility.bytesToHex(
                resBytes
            )
        )
        val ikBytes = utility.extractAuthResult(authenticationRspBytes)
        addLog(log = "ikBytes computed")
        val ckBytes = utility.extractAuthValue(authenticationRspBytes)
        addLog(log = "ckBytes computed")
        // Generate MK
        val user = imsieap.toByteArray(Charset.forName("UTF-8"))
        // The identity string's UTF-8 bytes are mixed with both key parts, so a different imsieap
        // gives a different MK and MAC.
        val mkBytes = utility.computeSha1(user, ikBytes, ckBytes)
        addLog(log = "mkBytes computed")

        // Generate Shared Key
        val keyK_autBytes = utility.deriveFipsKey(mkBytes)
        addLog(log = "k_autBytes computed")
        // The MAC is computed over RES with a key derived from MK. The arguments 16 and 2 are
        // passed through as they stand.
        val macBytes = utility.computeHmacSha1(
            keyK_autBytes,
            resBytes,
            ByteArray(16),
            2
        )
        addLog(log = "macBytes: " + utility.bytesToHex(macBytes))
        // The response sent to the server is RES followed directly by the MAC, then
        // Base64-encoded.
        val calculatedAkaChallengeRspBytes = utility.concatBytes(resBytes, macBytes)
        addLog(
            log = "calculatedAkaChallengeRspBytes: " + utility.bytesToHex(
                calculatedAkaChallengeRspBytes
            )
        )
        val base64EncodedCalculatedAkaChallengeRsp =
            utility.base64Encode(calculatedAkaChallengeRspBytes)
        addLog(log = "base64EncodedCalculatedAkaChallengeRsp: $base64EncodedCalculatedAkaChallengeRsp")

        // 2. Send AKA challenge response
        requestId += 1
        // The requestId passed here is 2, after the increment above.
        val threegppAuthAkaChallengeResponse = ThreegppAuthAkaChallengeResponse(
            0,
            "3gppAuthentication",
            base64EncodedCalculatedAkaChallengeRsp,
            0,
            requestId,
            imsieap,
            imeibase64
        )

        // This makes the getMSISDN message carry requestId 3, one past the challenge response.
        requestId += 1
        val msisdnMessageObject =
            MSISDNMessageObject("getMSISDN", requestId, imeibase64)

        addLog(
            LOGTAG,
            "step2 request: threegppAuthAkaChallengeResponse,msisdnMessageObject : " +
                    "body: $threegppAuthAkaChallengeResponse, $msisdnMessageObject"
        )

        // Both messages go in one call, and the result is expected to hold the auth token at index
        // 0 and the MSISDN response at index 1.
        val resultAuthToken =
            repository.fetchAuthAndMsisdn(threegppAuthAkaChallengeResponse, msisdnMessageObject)
        addLog(LOGTAG, "step2 response: authTokenResult,msisdnResponse: $resultAuthToken")

        // Process response
        with(resultAuthToken) {
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    val list = data!!
                    val threegppAuthToken = JsonUtil.fromJsonObject<ThreegppAuthToken>(
                        list[0].asJsonObject, ThreegppAuthToken::class.java
                    )
                    val msisdnResponse = JsonUtil.fromJsonObject<MSISDNResponse>(
                        list[1].asJsonObject, MSISDNResponse::class.java
                    )
                    // The token's response code alone decides the outcome. Any code not listed
                    // leaves msisdnItem and both tokens unchanged.
                    when (threegppAuthToken.responseCode) {
                        // Only on this code is the MSISDN stored, and the token goes to akaToken
                        // or token depending on eSIM.
                        1000 -> {
                            if (eSIM) {
                                akaToken = threegppAuthToken.akaToken
                            } else {
                                token = threegppAuthToken.akaToken
                            }
                            msisdnItem = MSISDNItem(
                                threegppAuthToken.responseCode,
                                msisdnResponse.msisdn
                            )
                            return
                        }

                        1003,
                        1006 -> {
                            addLog(LOGTAG, "get msisdn by ip")
                            return
                        }

                        // These codes replace msisdnItem with an item holding only the code, which
                        // discards any earlier MSISDN.
                        1010, 1011, 1020, 1004, 1005, 1007 -> {
                            addLog(LOGTAG, "get msisdn failed: " + threegppAuthToken.responseCode)
                            msisdnItem = MSISDNItem(threegppAuthToken.responseCode)
                            return
                        }
                    }
                }

                // The first when only set responseCode on the existing item, and this does the
                // same, unlike the replacements on the SUCCESS branches.
                ApiResult.Status.FAILURE -> {
                    msisdnItem.responseCode = responseCode
                    return
                }

                ApiResult.Status.LOADING -> return
            }
        }
    }

    companion object {
        private const val LOGTAG = "security_module"
    }
}
