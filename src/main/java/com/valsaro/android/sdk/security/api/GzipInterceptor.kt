package com.valsaro.android.sdk.security.api

import com.valsaro.android.sdk.security.utils.UtilityInterface
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/** Names the client in the User-Agent and sends the request body gzipped. */
class GzipInterceptor(
    private val serviceName: String,
    private val appName: String,
    private val clientId: String,
    private val manufacturer: String,
    private val model: String,
    private val osVersion: String,
    private val appBuildVersion: String,
    private val hasEsim: Boolean,
    private val mUtils: UtilityInterface
) : Interceptor {

    private fun RequestBody.gzip(): RequestBody = object : RequestBody() {
        override fun contentLength(): Long = -1

        override fun contentType() = this@gzip.contentType()

        override fun writeTo(sink: BufferedSink) {
            GzipSink(sink).buffer().use { this@gzip.writeTo(it) }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val body = originalRequest.body
        if (body == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest)
        }
        val userAgent = mUtils.buildClientInfo(appName, clientId, appBuildVersion, manufacturer, model, osVersion, hasEsim)
        mUtils.log("i", "security_module:/GzipInterceptor", "$serviceName request, User-Agent: $userAgent")
        return chain.proceed(
            originalRequest.newBuilder()
                .header("User-Agent", userAgent)
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method, body.gzip())
                .build()
        )
    }
}
