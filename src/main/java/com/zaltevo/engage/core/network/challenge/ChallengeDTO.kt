/*
 * Retrofit interface for starting and completing a challenge. Both take their URL at call time
 * through @Url and return Calls that ChallengeNetworkRepo executes synchronously.
 */
package com.zaltevo.engage.core.network.challenge

import com.zaltevo.engage.core.challenge.ChallengeCompResponse
import com.zaltevo.engage.core.challenge.ChallengeInitResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ChallengeDTO {

    @POST
    fun startChallenge(
        @Url url: String?,
        @Body body: ChallengeInitPayload
    ): Call<ChallengeInitResponse?>

    /**
     * Only the completion call sets a JSON content type and an Authorization header, and the
     * header value comes from the caller already encoded.
     */
    @Headers("Content-Type: application/json")
    @POST
    fun completeChallenge(
        @Url url: String?,
        @Header("Authorization") bearer: String?,
        @Body challengeCompPayload: ChallengeCompPayload
    ): Call<ChallengeCompResponse?>
}
