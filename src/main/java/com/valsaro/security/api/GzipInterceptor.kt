/*
 * Compresses outgoing request bodies with gzip and stamps each compressed request with service,
 * client and device headers. intercept passes a request through unchanged if it has no body or
 * already has a Content-Encoding. Otherwise it wraps the body in gzip and buffers the compressed
 * bytes so the request carries an exact length. It then forwards the rebuilt request down the
 * chain.
 */
package com.valsaro.security.api

import com.valsaro.security.utils.UtilityInterface
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.Okio

class GzipInterceptor(private var serviceName: String, private var appName: String, private var deviceModel: String, private var osVersion: String, private var appBuildVersion: String, private var eSIM: Boolean, private var mUtils: UtilityInterface): Interceptor {

    private fun RequestBody.gzip(): RequestBody = object: RequestBody() {

        // The compressed length is not known in advance
        override fun contentLength(): Long = -1

        override fun contentType() = this@gzip.contentType()

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = Okio.buffer(GzipSink(sink))
            this@gzip.writeTo(gzipSink)
            // Closing writes the gzip trailer; without it the compressed stream would be
            // incomplete.
            gzipSink.close()
        }
    }

    // Buffers the whole body so that its exact length can be reported
    private fun RequestBody.withContentLength(): RequestBody {
        val buffer = Buffer()
        // Runs the compression now, into memory, so that buffer.size() is the compressed length.
        writeTo(buffer)
        return object : RequestBody() {
            override fun contentLength() = buffer.size()
            override fun contentType() = this@withContentLength.contentType()
            override fun writeTo(sink: BufferedSink) {
                sink.write(buffer.readByteString())
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        mUtils.logVerbose("i", "security_module:/GzipInterceptor", "original request body: $originalRequest")

        // A body that is already encoded is not compressed a second time.
        if (null == originalRequest.body() || null != originalRequest.header("Content-Encoding")) {
            return chain.proceed(originalRequest)
        }

        // header() replaces any existing value of the same name instead of adding a duplicate.
        val compressedRequest = originalRequest.newBuilder()
                .header("x-application-category", serviceName)
                .header("Content-Type", "application/json")
                .header("Content-Encoding", "gzip")
                .header("Accept", "*/*")
                .header("User-Agent", "$appName SecurityModule 2.0.27 $deviceModel $osVersion $appBuildVersion eSIM:$eSIM")
                .method(originalRequest.method(), originalRequest.body().gzip().withContentLength())
                .build()

        mUtils.logVerbose("i", "security_module:/GzipInterceptor", "compress request body: $compressedRequest, ${originalRequest.body().gzip()}")

        return chain.proceed(compressedRequest)
    }
}
