/*
 * Retrofit GET for pending commands at a fixed path. It takes an optional Authorization header and
 * an optional pushToken query parameter, and Retrofit drops either one when it is null.
 */
package com.zaltevo.engage.core.network.commands

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

interface CommandsDTO {
    @Headers("Content-Type: application/json")
    @GET("/tel/v2/commands")
    fun getCommands(
        @Header("Authorization") bearer: String?,
        @Query("pushToken") pushToken: String?
    ): Call<CommandsResponse?>
}
