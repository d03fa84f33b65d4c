package com.zaltevo.focore.remote_paleotron.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

object PaleotronUtils {
    /**
     * Minute precision with a quoted literal Z rather than an offset, which is correct only
     * because the zone is forced to UTC.
     */
    fun currentUtcTimestamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date())

    // Build a successful Response object with null body data and the given code and message.
    fun buildSuccessResponse(
        code: Int,
        message: String
    ): Response<Void> {
        // OkHttp needs a request, protocol and message to build a response, and Retrofit rejects
        // codes outside 200-299 here.
        return Response.success(
            null, okhttp3.Response.Builder()
                .request(Request.Builder().url("https://paleotron").build())
                .protocol(Protocol.HTTP_2)
                .message(message)
                .code(code).build()
        )
    }

    // Build an error Response with an empty JSON body and the given code and message.
    fun buildErrorResponse(
        code: Int,
        message: String
    ): Response<Void> {
        // Retrofit rejects 2xx codes here, and the body is an empty JSON object.
        return Response.error<Void>(
            ResponseBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject().toString()
            ), okhttp3.Response.Builder()
                .request(Request.Builder().url("https://paleotron").build())
                .protocol(Protocol.HTTP_2)
                .message(message)
                .code(code).build()
        )
    }
}
