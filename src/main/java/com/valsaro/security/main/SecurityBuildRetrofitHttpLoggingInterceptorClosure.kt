/*
 * Sends every OkHttp logging-interceptor message to Logcat at info level under one fixed tag.
 */
package com.valsaro.security.main

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

internal object SecurityBuildRetrofitHttpLoggingInterceptorClosure: HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.i("security_module:/okHttp", message)
    }
}
