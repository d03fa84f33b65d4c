package com.valsaro.android.sdk.security.api

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the SES headers: the service the client asks for (x-application-category). */
class AddHeadersInterceptor(private val serviceName: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("x-application-category", serviceName)
                .header("Accept", "*/*")
                .build()
        )
}
