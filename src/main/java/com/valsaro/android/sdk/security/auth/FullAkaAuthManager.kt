/*
 * Runs a full AKA authentication round that falls back from the fast path in FastAkaAuthManager.
 * requestAkaChallengeThenMsisdn stores the SIM identifiers, gets a challenge (the one passed in,
 * or one requested by posting the IMSI), and turns the SIM's answer into pendingAkaResponse
 * through the UtilityInterface helpers. It then posts that answer with an MSISDN object and keeps
 * the returned token and number. performFullAkaAuth wraps this and runs service provisioning only
 * after an MSISDN is obtained. State moves between steps through mutable fields, so the steps must
 * run in that order on one instance.
 */
package com.valsaro.android.sdk.security.auth

import android.content.Context
import android.util.Log
import com.google.gson.JsonArray
import com.valsaro.android.sdk.security.api.ApiResult
import com.valsaro.android.sdk.security.api.RemoteDataSource
import com.valsaro.android.sdk.security.api.model.ThreegppAuthAkaChallengeResponse
import com.valsaro.android.sdk.security.api.model.ThreegppAuthAkaImsi
import com.valsaro.android.sdk.security.api.model.ThreegppAuthToken
import com.valsaro.android.sdk.security.model.AuthenticationStatus
import com.valsaro.android.sdk.security.model.AuthenticationType
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import com.valsaro.android.sdk.security.utils.JsonUtil
import com.valsaro.android.sdk.security.utils.UtilityInterface
import com.valsaro.visualvoicemail.api.model.ThreegppAuthAkaChallenge
import java.nio.charset.Charset

/**
 * Keeps its own references to repo and prefs, and also passes them to the superclass constructor.
 */
open class FullAkaAuthManager(
    context: Context,
    mUtility: UtilityInterface,
    repo: RemoteDataSource,
    prefs: SecurityPrefs,
    clientId: String,
    serviceName: String
) : FastAkaAuthManager(repo, prefs, clientId, serviceName) {

    private val appContext: Context = context
    private val utility: UtilityInterface = mUtility
    private val remoteDataSource: RemoteDataSource = repo
    private val prefs: SecurityPrefs = prefs

    /**
     * Holds the encoded challenge answer between requestAkaChallenge and fetchFastAkaResult; it
     * stays empty until a 1003 challenge is answered.
     */
    private var pendingAkaResponse: String = ""
    /**
     * Stays -1 until requestAkaChallengeThenMsisdn sets it; it is passed to getAkaResponse to pick
     * the subscription.
     */
    private var subId: Int = -1

    /**
     * Each call builds a new response object, so each call uses up one requestSeq value.
     */
    private suspend fun fetchFastAkaResult(): ApiResult<JsonArray> =
        remoteDataSource.postAkaChallengeResponse(buildAkaChallengeResponse(), createMsisdnMessageObject())

    /**
     * A null imsiEap or subscriptionId is sent as an empty string.
     */
    private fun buildAkaChallengeResponse() = ThreegppAuthAkaChallengeResponse(
        0,
        "3gppAuthentication",
        pendingAkaResponse,
        0,
        requestSeq++,
        imsiEap ?: "",
        subscriptionId ?: ""
    )

    private suspend fun requestAkaChallenge(akaChallengeResult: ApiResult<JsonArray>?): Boolean {
        Log.i("security_module", "full aka -> request aka challenge")
        // The request is skipped only when both identifiers are blank; if just one is blank, the
        // request goes out with an empty string in its place.
        if (imsiEap.isNullOrBlank() && subscriptionId.isNullOrBlank()) {
            msisdnItem = createDeviceNotReadyItem()
            return false
        }

        // the sequence number is consumed even when a challenge result is already supplied
        val akaImsi = ThreegppAuthAkaImsi(
            0,
            "3gppAuthentication",
            0,
            requestSeq++,
            imsiEap ?: "",
            subscriptionId ?: ""
        )
        // A supplied result skips the network call. The nested call from requestMsisdnObject uses
        // this path with the response it has already received.
        val result = akaChallengeResult ?: remoteDataSource.postAkaImsi(akaImsi)

        when (result.status) {
            ApiResult.Status.SUCCESS -> {

                // If data is null, the chain gives null and the method falls through to return
                // false.
                result.data?.let { JsonUtil.fromJsonObject(it[0].asJsonObject, ThreegppAuthAkaChallenge::class.java) }
                    ?.let { akaChallenge ->
                        if (akaChallenge.responseCode == 1003) {
                            val akaChallengeRsp = utility.getAkaResponse(
                                appContext,
                                akaChallenge.challenge,
                                subId
                            )
                            // A missing SIM answer does not throw; it marks the item unsuccessful
                            // and sets fallbackToIp so the caller can try IP authentication.
                            if (akaChallengeRsp.isNullOrEmpty()) {
                                Log.i("security_module", "getIccAuthentication failed aka challenge is null")
                                msisdnItem.isSuccessful = false
                                authStatus.responseCode = akaChallenge.responseCode
                                authStatus.fallbackToIp = true
                                authStatus.message = "do Ip auth since akaChallengeRsp is null"
                                return false
                            }
                            val tokenList = utility.base64DecodeString(akaChallengeRsp)
                            val rand = utility.extractLengthPrefixed(tokenList)
                            val ck = utility.extractAkaPayload(tokenList)
                            val ik = utility.extractCkIk(tokenList)

                            // If imsiEap is null, mk becomes an empty array and the check below
                            // stops the flow with an "MK is empty byte" message.
                            val mk = imsiEap?.toByteArray(Charset.forName("UTF-8"))?.let {
                                utility.computeSha1(
                                    it,
                                    ck,
                                    ik
                                )
                            } ?: ByteArray(0)
                            if (mk.isEmpty()) {
                                msisdnItem.message = "MK is empty byte"
                                return false
                            }

                            val master = utility.deriveKeyBytes(mk)
                            val xMac = utility.hmacSha1Truncated(
                                master,
                                rand,
                                ByteArray(16) { _ -> 0 },
                                2
                            )
                            val sres =
                                utility.concatResAndMac(
                                    rand,
                                    xMac
                                )
                            // fetchFastAkaResult reads this value through
                            // buildAkaChallengeResponse, so it must be set before
                            // requestMsisdnObject runs.
                            pendingAkaResponse = utility.base64EncodeBytes(sres)

                            return true
                        } else {
                            onErrorResponse(akaChallenge.responseCode)
                        }
                    }
            }

            else -> {
                result.responseCode?.let { onErrorResponse(it) }
            }
        }
        return false
    }

    private suspend fun requestMsisdnObject(): MSISDNItem {
        Log.i("security_module", "full aka -> request msisdn ")
        val result = fetchFastAkaResult()

        when (result.status) {
            ApiResult.Status.SUCCESS -> {
                result.data?.let {
                    val auth =
                        JsonUtil.fromJsonObject(it[0].asJsonObject, ThreegppAuthToken::class.java)
                    // Element 0 carries the token and code, and element 1 carries the MSISDN data.
                    val msisdnResponse =
                        parseMsisdnResponse(it[1])

                    when (auth.responseCode) {
                        1000 -> {
                            // On 1000, the token, fingerprint and current MSISDN are persisted
                            // before msisdnItem is replaced with a successful item.
                            prefs.akaToken = auth.akaToken
                            serviceItem.serviceFingerprint = msisdnResponse.serviceFingerprint
                            prefs.currentSimMsisdn = msisdnResponse.msisdn
                            msisdnItem = MSISDNItem(
                                auth.responseCode,
                                msisdnResponse.msisdn,
                                isSuccessful = true
                            )
                        }
                        1003 -> {
                            // A second 1003 restarts the whole cycle with this response as the
                            // challenge, so the stored subId and identifiers are reused.
                            performFullAkaAuth(
                                imsiEap ?: "",
                                subId,
                                subscriptionId ?: "",
                                result
                            )
                        }
                        else -> {
                            onErrorResponse(auth.responseCode)
                        }
                    }

                }
            }
            else -> {
                result.responseCode?.let { onErrorResponse(it) }
            }
        }
        // Returns msisdnItem as it stands after whichever branch ran, including any change made by
        // the nested performFullAkaAuth call.
        return msisdnItem
    }

    suspend fun performFullAkaAuth(
        imsieap: String,
        subId: Int,
        deviceId: String,
        akaChallengeResult: ApiResult<JsonArray>?
    ): AuthenticationStatus {
        requestAkaChallengeThenMsisdn(imsieap, subId, deviceId, akaChallengeResult)
        // Provisioning is attempted only after a successful MSISDN step.
        if (!msisdnItem.isSuccessful) return authStatus
        // requestServiceInstance runs only when requestServiceProvision returns true.
        if (requestServiceProvision()) {
            requestServiceInstance()
        }
        return authStatus
    }

    suspend fun requestAkaChallengeThenMsisdn(
        imsieap: String,
        subId: Int,
        deviceId: String,
        akaChallengeResult: ApiResult<JsonArray>?
    ): MSISDNItem {
        Log.i("security_module", "full aka -> request aka challenge then msisdn")
        // subId, imsiEap and subscriptionId must be set before requestAkaChallenge, which reads
        // all three.
        this.subId = subId
        //setup params
        prefs.authType = AuthenticationType.AUTH_AKA
        this.imsiEap = imsieap
        this.subscriptionId = deviceId

        // A failed challenge returns the current msisdnItem without posting a challenge response.
        if (!requestAkaChallenge(akaChallengeResult)) return msisdnItem
        return requestMsisdnObject()
    }
}
