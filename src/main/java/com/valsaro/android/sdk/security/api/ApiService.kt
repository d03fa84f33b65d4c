package com.valsaro.android.sdk.security.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {
    @POST("/generic_devices")
    @Headers("Content-Type: application/json")
    suspend fun apiGenericDevices(@Body list: List<JsonObject>): Response<JsonArray>
}
