/*
 * Immutable settings for the remote layer, made only through RemoteConfigBuilder. The builder
 * fixes the two service URLs, a Gson set up for Expose-only fields and one date format, and an
 * OkHttp builder with three timeouts. Interceptors can be added before build turns the OkHttp
 * builder into a client.
 */
package com.zaltevo.focore.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class RemoteConfig private constructor(
    val gson: Gson,
    val httpClient: OkHttpClient,
    val licenseUrl: String,
    val registrationUrl: String
) {

    class RemoteConfigBuilder(
        configLicenseUrl: String,
        configRegistrationUrl: String,
        connectionTimeout: TimeBundle,
        writeTimeout: TimeBundle,
        readTimeout: TimeBundle
    ) {

        private val licenseUrl: String
        private val registrationUrl: String
        private val gson: Gson
        private val httpClientBuilder: OkHttpClient.Builder

        init {
            this.licenseUrl = configLicenseUrl
            this.registrationUrl = configRegistrationUrl
            // Gson skips every field that lacks @Expose, in both serialization and parsing.
            this.gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") // Set default date format
                .excludeFieldsWithoutExposeAnnotation()
                .create()

            this.httpClientBuilder = OkHttpClient.Builder()
                .connectTimeout(
                    connectionTimeout.duration,
                    connectionTimeout.unit
                )
                .writeTimeout(writeTimeout.duration, writeTimeout.unit)
                .readTimeout(readTimeout.duration, readTimeout.unit)
        }

        /**
         * Pairs an amount with its unit, for example TimeBundle(30, TimeUnit.SECONDS) for a
         * 30-second timeout.
         */
        data class TimeBundle(val duration: Long, val unit: TimeUnit)

        /**
         * Main method to override the OkHttp Client by adding interceptors
         *
         * @param interceptor
         */
        fun addInterceptor(interceptor: Interceptor): RemoteConfigBuilder {
            /**
             * Application interceptors run in the order they are added.
             */
            this.httpClientBuilder.addInterceptor(interceptor)
            return this
        }

        /**
         * Each call builds a new OkHttpClient from the same builder but reuses the one Gson
         * instance.
         */
        fun build(): RemoteConfig {
            return RemoteConfig(
                this.gson,
                this.httpClientBuilder.build(),
                this.licenseUrl,
                this.registrationUrl
            )
        }
    }
}
