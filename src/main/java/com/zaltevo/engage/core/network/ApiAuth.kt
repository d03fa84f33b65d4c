package com.zaltevo.engage.core.network

import android.util.Base64
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit APIs of the Engage backend and the values of their Authorization headers.
 */
internal object ApiAuth {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** Encodes a challenge key for the Authorization header of a challenge verification. */
    object encoder {
        fun encode(token: String): String =
            Base64.encodeToString(token.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    fun <T> create(api: Class<T>, baseUrl: String): T =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)

    fun <T> createApi(api: Class<T>, baseUrl: String): T = create(api, baseUrl)

    fun toBearer(apiKey: String?): String = "Bearer $apiKey"

    fun bearerToken(apiKey: String?): String = toBearer(apiKey)
}
