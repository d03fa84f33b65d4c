/*
 * Sends and receives push content over PushContentDTO. registerDevice posts a download status code
 * to a done URL supplied by the caller. fetchToken GETs content from a URL supplied by the caller,
 * sends the device's dpi, OS release and SDK version as headers, and returns the body text. Both
 * block in execute(), so they must run off the main thread. Any non-2xx response is logged and
 * rethrown as EngageHttpException, and network failures propagate from execute().
 */
package com.zaltevo.engage.core.network.pushcontent

import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.repo.RemoteRegistrationRepository
import com.zaltevo.engage.core.util.log.L

/**
 * PushContent repository implementation
 */
internal class PushContentRepositoryImpl(
    private val api: PushContentDTO
) : RemoteRegistrationRepository {

    /**
     * Notifies server about the state of the content download
     */
    @WorkerThread
    override fun registerDevice(
        context: Context,
        doneUrl: String,
        jwt: String,
        responseCode: String
    ) {
        // The jwt becomes the Authorization value and responseCode travels as the JSON field
        // "code", e.g. {"code":"200"}.
        api.notifyDownloadedContent(
            doneUrl,
            bearer = ApiAuth.toBearer(jwt),
            payload = ResponseCodePayload(responseCode)
        ).execute().apply {
            when {
                isSuccessful -> L.i("Server is notified of download status: $responseCode")
                else -> {
                    // errorBody() is read once here for the log, and the exception below carries
                    // only the status message and code.
                    L.e("(${code()}) Server could not be notified of download status.\n ${errorBody()?.string()}")
                    L.e(message())
                    throw EngageException.EngageHttpException(message(), code())
                }
            }
        }
    }

    /**
     * Downloads content from the _Content Download URL_
     */
    @WorkerThread
    override fun fetchToken(
        getUrl: String,
        jwt: String,
        dpi: Int
    ): String? {
        // The dpi is an Int and is sent as its decimal text, e.g. 480 becomes the header value
        // "480".
        return api.downloadContent(
            getUrl,
            bearer = ApiAuth.toBearer(jwt),
            dpi = dpi.toString(),
            osVersionHeader = Build.VERSION.RELEASE,
            sdkVersionHeader = EngageApp.getSdkVersion()
        ).execute().run {
            when {
                isSuccessful -> {
                    L.i("Content downloaded")
                    // Reading the body with string() consumes it, so the same string is logged and
                    // then returned; a successful response with no body returns null.
                    body()?.string()?.also { L.i(it) }
                }
                else -> {
                    L.e("(${code()}) Content could not be downloaded.\n ${errorBody()?.string()}")
                    L.e(message())
                    throw EngageException.EngageHttpException(message(), code())
                }
            }
        }
    }
}
