/*
 * Uploads a push token with device details through TokenDTO. The TokenMetadata fields are copied
 * into a TokenPayload, and os is fixed to "android" while the model and dpi are read from the
 * device at call time. The permissions bit mask becomes a list of names. execute() blocks, so
 * callers must use a worker thread, and any non-2xx reply is logged and thrown as
 * EngageHttpException.
 */
package com.zaltevo.engage.core.network.token

import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.repo.UploadRepository
import com.zaltevo.engage.core.repo.model.TokenMetadata
import com.zaltevo.engage.core.util.Config
import com.zaltevo.engage.core.util.log.L

/**
 * implementation for token upload apis
 */
internal class TokenRepositoryImpl(
    private val api: TokenDTO
) : UploadRepository {

    @Throws(EngageException.EngageHttpException::class)
    @WorkerThread
    override fun upload(context: Context, tokenMetadata: TokenMetadata, apiKey: String) {
        val call = api.refreshToken(
            bearer = ApiAuth.toBearer(apiKey),
            token = TokenPayload(
                tokenMetadata.token,
                tokenMetadata.tokenType,
                tokenMetadata.enabled,
                tokenMetadata.sdkVersion,
                "android",
                tokenMetadata.osVersion,
                Build.MODEL,
                tokenMetadata.hasPermissions,
                Config.getDpi(context).toString(),
                mutableListOf<String>().apply {
                    // permission flags are stored as a bit mask
                    val permissionDetails = tokenMetadata.permissionDetails
                    // Each bit is tested on its own and names are added in the order contact,
                    // calllog, phone, overlay, e.g. mask 5 (1+4) gives ["contact","phone"], 0
                    // gives an empty list, and bits above 8 are ignored.
                    if ((permissionDetails and 1) == 1) {
                        add("contact")
                    }

                    if ((permissionDetails and 2) == 2) {
                        add("calllog")
                    }

                    if ((permissionDetails and 4) == 4) {
                        add("phone")
                    }

                    if ((permissionDetails and 8) == 8) {
                        add("overlay")
                    }
                },
                tokenMetadata.deviceIdentifier,
                tokenMetadata.platformIdentifier,
                tokenMetadata.carrierInfo
            )
        ).execute()

        // A 2xx reply is only logged at debug level; nothing is returned to the caller.
        if (call.isSuccessful) {
            L.d("Token Refreshed successfully.")
        } else {
            // The error body is read once for the log before the message and code are thrown.
            L.e("(${call.code()}) Token could not be refreshed.\n ${call.errorBody()?.string()}")

            L.e(call.message())
            throw EngageException.EngageHttpException(call.message(), call.code())
        }
    }
}
