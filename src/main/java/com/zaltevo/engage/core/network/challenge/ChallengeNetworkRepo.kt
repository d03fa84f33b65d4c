/*
 * Implements ChallengeRepository over ChallengeDTO and runs each request synchronously on the
 * calling thread. Both methods pick an endpoint path from the ChallengeType and execute the call.
 * On success they copy the body into a new response object only when its key field is present, and
 * otherwise return null. A non-successful HTTP status becomes an EngageHttpException that carries
 * the status message and code.
 */
package com.zaltevo.engage.core.network.challenge

import android.content.Context
import com.zaltevo.engage.core.ChallengeType
import com.zaltevo.engage.core.challenge.ChallengeCompResponse
import com.zaltevo.engage.core.challenge.ChallengeInitResponse
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.repo.ChallengeRepository
import com.zaltevo.engage.core.util.log.L
import retrofit2.Response

internal class ChallengeNetworkRepo(@JvmField val challengeDTO: ChallengeDTO) : ChallengeRepository {

    override fun fetchChallenge(
        context: Context,
        challengeType: ChallengeType,
        initPayload: ChallengeInitPayload
    ): ChallengeInitResponse? {
        // SMS and BINARY_SMS share one initiate path. The when has no else branch, so a new
        // ChallengeType value will not compile here until it gets a path.
        val url = when (challengeType) {
            ChallengeType.SMS,
            ChallengeType.BINARY_SMS -> "/challenge/v1/initiate/sms"
            ChallengeType.PUSH -> "/challenge/v1/initiate/push"
            ChallengeType.PIN -> "/challenge/v1/initiate/pin"
        }

        L.v("init payload: $initPayload", true)
        val response: Response<ChallengeInitResponse?>
        // execute() blocks the calling thread, and a network IOException propagates to the caller
        // uncaught.
        response = challengeDTO.startChallenge(url, initPayload).execute()
        if (response.isSuccessful) {
            val initResponse = response.body()
            var challengeResponse: ChallengeInitResponse? = null
            // A 2xx response with no body or a null challengeKey returns null instead of throwing,
            // so callers must handle null as a failed start.
            if (initResponse?.challengeKey == null) {
                L.e("Challenge init successful but received empty response")
            } else {
                L.v("Got raw success response: ${response.raw()}", true)
                L.v("Response body: $initResponse", true)
                // Only challengeKey and searchText are passed to the new ChallengeInitResponse.
                challengeResponse = ChallengeInitResponse(
                    initResponse.challengeKey,
                    initResponse.searchText
                )
            }
            return challengeResponse
        } else {
            // errorBody().string() consumes the error stream, so the body can only be read this
            // once.
            val errorDetails = "challengeInitResponse could not be fetched.\n ${
                response.errorBody()?.string()
            }"
            L.e("(${response.code()}) $errorDetails")
            // For example, a 404 response throws EngageHttpException with response.message() and
            // code 404.
            throw EngageException.EngageHttpException(response.message(), response.code())
        }
    }

    override fun submitChallenge(
        context: Context,
        challengeType: ChallengeType,
        code: String,
        token: String?
    ): ChallengeCompResponse? {
        // Same type-to-path mapping as fetchChallenge, but on the verify endpoints.
        val url = when (challengeType) {
            ChallengeType.SMS,
            ChallengeType.BINARY_SMS -> "/challenge/v1/verify/sms"
            ChallengeType.PUSH -> "/challenge/v1/verify/push"
            ChallengeType.PIN -> "/challenge/v1/verify/pin"
        }

        // When the token is null, Retrofit sends no Authorization header at all. Otherwise the
        // output of ApiAuth.encoder is sent unchanged.
        val encodedToken = token?.let { ApiAuth.encoder.encode(it) }
        val compPayload = ChallengeCompPayload(code)
        val response = challengeDTO.completeChallenge(url, encodedToken, compPayload).execute()
        L.v("payload: $compPayload", true)
        if (response.isSuccessful) {
            val compResponse = response.body()
            var challengeResponse: ChallengeCompResponse? = null
            // Success is judged only by apiKey. A body without one returns null, while
            // platformIdentifier may still be null in a returned result.
            if (compResponse?.apiKey == null) {
                L.e("Challenge completed but received empty response")
            } else {
                L.v("Challenge complete raw response: ${response.raw()}", true)
                L.v("Challenge complete response body: $compResponse", true)
                challengeResponse = ChallengeCompResponse(
                    compResponse.apiKey, compResponse.platformIdentifier
                )
            }
            return challengeResponse
        } else {
            val errorDetails = "challengeCompResponse could not be fetched.\n ${
                response.errorBody()?.string()
            }"
            L.e("(${response.code()}) $errorDetails")
            throw EngageException.EngageHttpException(response.message(), response.code())
        }
    }
}
