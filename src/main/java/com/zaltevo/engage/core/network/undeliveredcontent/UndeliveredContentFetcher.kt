/*
 * Downloads undelivered content for a push token and turns the response into a list of payload
 * strings. A missing API key returns an empty list before any request is made. On a successful
 * response, the body is parsed as a JSON array, and each element's "pushPayload" field is
 * Base64-decoded and then gunzipped into text. On any other status, the error is logged and thrown
 * as an EngageHttpException carrying the status code.
 */
package com.zaltevo.engage.core.network.undeliveredcontent

import android.util.Base64
import androidx.annotation.WorkerThread
import com.zaltevo.engage.core.domain.model.EngageException.EngageHttpException
import com.zaltevo.engage.core.domain.model.EngageException.EngageUnknownException
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.repo.ContentNetwork
import com.zaltevo.engage.core.util.Globals
import com.zaltevo.engage.core.util.log.L
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import org.json.JSONArray

/**
 * @suppress
 */
internal class UndeliveredContentFetcher(private val dto: UndeliveredContentDTO) : ContentNetwork {

    @WorkerThread
    @Throws(EngageHttpException::class, EngageUnknownException::class)
    override fun getUndeliveredContents(pushToken: String?, apiKey: String?): List<String> {
        // With no API key there is nothing to authenticate with, so the method returns an empty
        // list rather than throwing.
        if (apiKey == null) {
            L.e("Api key is null, can't get undelivered contents")
            return emptyList()
        }

        // Errors from the blocking execute call, such as timeouts or I/O failures, are printed and
        // rethrown unchanged, not wrapped in an Engage exception.
        val response = try {
            dto.getUndeliveredContents(pushToken, ApiAuth.bearerToken(apiKey))
                .execute()
        } catch (t: Throwable) {
            t.printStackTrace()
            throw t
        }

        // Retrofit treats a status from 200 to 299 as successful; every other status falls through
        // to the error path at the end.
        if (response.isSuccessful) {
            val contents = response.body()?.string()
                ?: throw EngageUnknownException("Null undelivered content")

            // The body must be a JSON array of objects that each contain a "pushPayload" string;
            // any other shape makes the org.json calls throw out of the method.
            val contentsArray = JSONArray(contents)
            val result = ArrayList<String>()
            for (index in 0 until contentsArray.length()) {
                val jsonObject = contentsArray.getJSONObject(index)
                L.d(jsonObject.toString(4), true)

                // Decoding happens outside the try below, so a malformed Base64 value ends the
                // whole call, while a bad gzip stream only empties that one entry.
                val payloadDecoded = Base64.decode(jsonObject.getString("pushPayload"), Base64.DEFAULT)
                // Payloads are gzip-compressed; a payload that fails to decompress becomes an empty string
                val payload = try {
                    val byteStream = ByteArrayInputStream(payloadDecoded)
                    val gzipStream = GZIPInputStream(byteStream)
                    val outputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(4096)
                    var read: Int
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // appends up to 4096 decompressed bytes.
                    while (gzipStream.read(buffer).also { read = it } > 0) {
                        outputStream.write(buffer, 0, read)
                    }
                    gzipStream.close()
                    val text = String(outputStream.toByteArray(), Globals.UTF8)
                    byteStream.close()
                    outputStream.close()
                    text
                } catch (t: Throwable) {
                    L.e(t.message, t)
                    ""
                }
                // The result has one entry per array element, in server order, and failed payloads
                // appear as empty strings.
                result.add(payload)
            }
            return result
        }

        // The error body is read only for logging, and the thrown exception carries the response
        // message and code.
        L.e("(${response.code()}) Undelivered Contents could not be downloaded.\n ${response.errorBody()?.string()}")
        L.e(response.message())
        throw EngageHttpException(response.message(), response.code())
    }
}
