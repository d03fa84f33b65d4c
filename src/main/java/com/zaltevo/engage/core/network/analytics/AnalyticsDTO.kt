package com.zaltevo.engage.core.network.analytics

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The Engage telemetry upload. */
internal interface AnalyticsDTO {
    @POST("/tel/v2/events")
    fun sendEvents(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>
}
