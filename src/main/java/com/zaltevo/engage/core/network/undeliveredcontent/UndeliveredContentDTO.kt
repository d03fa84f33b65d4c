/*
 * Declares the Retrofit call that fetches undelivered content for a push token, sending the
 * caller's Authorization value as a header and returning the raw response body.
 */
package com.zaltevo.engage.core.network.undeliveredcontent

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * @suppress
 */
interface UndeliveredContentDTO {
    @GET("/tel/v2/undeliveredContent")
    @Headers("Content-Type: application/json")
    fun getUndeliveredContents(
        @Query("pushToken") pushToken: String?,
        @Header("Authorization") bearer: String
    ): Call<ResponseBody>
}
