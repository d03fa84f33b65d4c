package com.zaltevo.engage.core.network.registration

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT

/**
 * interface for regstation APIs
 */
internal interface RegistrationStatusDTO {

    /**
     * api for ubregistering a number
     */
    @PUT("/challenge/v1/disablenumber/pin")
    fun unregisterNumber(
        @Header("Authorization") bearer: String,
        @Body unregisterPayload: UnregisterPayload
    ): Call<ResponseBody>

    /**
     * api for changing the number
     */
    @Headers("X-Purpose: TODO Purpose")
    @PUT("/challenge/v1/changenumber/pin")
    fun changeNumber(
        @Header("Authorization") bearer: String,
        @Body changeNumberPayload: ChangeNumberPayload
    ): Call<PlatformCredentials>
}
