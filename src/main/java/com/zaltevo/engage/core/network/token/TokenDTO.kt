package com.zaltevo.engage.core.network.token

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT

/**
 * interface for token related apis
 */
internal interface TokenDTO {

    /**
     * api for token upload
     */
    @PUT("/tokens/v1")
    fun refreshToken(
        @Header("Authorization") bearer: String,
        @Body token: TokenPayload
    ): Call<ResponseBody>
}
