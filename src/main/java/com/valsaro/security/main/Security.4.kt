/*
 * Security looks up the device's MSISDN through carrier network requests and keeps each result in
 * the mutable field msisdnItem instead of returning it from every step. doMsisdnByIp builds a
 * base64 device identifier once and caches it, gets a mobile connection, runs msisdnByIp, then
 * releases the network and returns msisdnItem. getMsisdnByFastAka sends an AKA authentication
 * request together with an MSISDN lookup and sets msisdnItem only for some outcomes. Because
 * msisdnItem is lateinit, reading it before any path assigns it throws.
 */
package com.valsaro.security.main

import android.app.Application
import android.net.Uri
import com.google.gson.JsonArray
import com.valsaro.security.api.ApiResult
import com.valsaro.security.api.RemoteDataSource
import com.valsaro.security.api.model.AppTokenMessage
import com.valsaro.security.api.model.MSISDNMessageObject
import com.valsaro.security.api.model.MSISDNResponse
import com.valsaro.security.api.model.ThreegppAuth
import com.valsaro.security.connectivity.Connectivity
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.utils.JsonUtil
import com.valsaro.security.utils.UtilityInterface
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

@ExperimentalCoroutinesApi
class Security : SecurityInterface {

    private lateinit var application: Application
    private lateinit var utility: UtilityInterface
    private lateinit var connectivity: Connectivity

    private lateinit var serviceName: String
    private lateinit var appBuildVersion: String
    private lateinit var deviceModel: String

    private lateinit var akaEndpoint: String

    /**
     * A ConflatedBroadcastChannel keeps only the latest value sent, so new subscribers get just
     * the most recent token.
     */
    private lateinit var tokenChannel: ConflatedBroadcastChannel<String>
    private var sitToken: SITToken? = null
    private lateinit var msisdnItem: MSISDNItem
    /**
     * An empty value means the identifier has not been built yet, and doMsisdnByIp tests for
     * exactly that.
     */
    private var imeiBase64: String = ""

    private var token: String? = null
    private var akaToken: String? = null

    private var authenticationType: AuthenticationType? = null

    /**
     * Looks up the MSISDN over the mobile network. The device identifier is built once:
     * from the IMEI when the permission checks allow it, else from a random UUID.
     */
    private suspend fun doMsisdnByIp(eSIM: Boolean): MSISDNItem {
        if (imeiBase64.isBlank()) {
            // && binds tighter than ||. When isBeforeApi28() is true, the phone state permission
            // decides. Otherwise hasCarrierPrivileges2(null) decides.
            if (isBeforeApi28() && hasPhoneStatePermission() ||
                !isBeforeApi28() && hasCarrierPrivileges2(null)
            ) {
                imeiBase64 = utility.encodeUtf8Base64(
                    utility.imeiToUrn(
                        utility.getImei(application.applicationContext, eSIM)
                    )
                )
            } else if (isBeforeApi28() || hasCarrierPrivileges2(null)) {
                addLog("security_module", "need read phone state permission")
                throw IOException("need read phone state permission")
            } else {
                // The UUID is held only in this field, so each Security instance gets a different
                // identifier.
                imeiBase64 = utility.encodeUtf8Base64(UUID.randomUUID().toString())
            }
        }

        val acquireTargetUrl = Uri.parse("https://auth.example/generic_devices")
        val isConnected = connectivity.acquireMobileConnection(acquireTargetUrl)
        addLog(log = "aquired mobile connection: $isConnected")
        if (isConnected) {
            // msisdnByIp gets the cached identifier and a Retrofit client built for the same eSIM
            // flag.
            msisdnByIp(imeiBase64, buildRetrofit(eSIM))
            connectivity.stopUsingNetwork()
        } else {
            addLog("security_module", "cellular connection required")
            throw IOException("cellular connection required")
        }
        return msisdnItem
    }

    private suspend fun getMsisdnByFastAka(
        imsieap: String, imeibase64: String,
        akaToken: String, repository: RemoteDataSource
    ) {
        val start = ThreegppAuth(0, "3gppAuthentication", 0, 1, akaToken, imsieap, imeibase64)
        val lookup = MSISDNMessageObject("getMSISDN", 2, imeibase64)
        addLog("security_module", "fastaka step1 request: threegppAuth,msisdnResponse: $start, $lookup")
        val result = repository.requestFastAkaMsisdn(start, lookup)
        addLog("security_module", "fastaka step1 response: appTokenMessageResult,msisdnResponse: $result")

        when (result.status) {
            ApiResult.Status.SUCCESS -> {
                // The response holds the app token message first and the MSISDN response second.
                val lst = result.data!! as JsonArray
                val appToken = JsonUtil.fromJsonObject(lst[0].asJsonObject, AppTokenMessage::class.java)
                val step2 = JsonUtil.fromJsonObject(lst[1].asJsonObject, MSISDNResponse::class.java)

                // Code 1000 stores the returned MSISDN, and the listed failure codes store an
                // empty one. Codes 1003, 1006 and any other code leave msisdnItem unchanged, so
                // callers see an earlier value or an uninitialized field.
                when (appToken.responseCode) {
                    1000 -> {
                        msisdnItem = MSISDNItem(
                            responseCode = appToken.responseCode,
                            msisdn = step2.msisdn
                        )
                        return
                    }

                    1004, 1005, 1007, 1010, 1011, 1020 -> {
                        addLog("security_module", "get msisdn failed: ${appToken.responseCode}")
                        msisdnItem = MSISDNItem(
                            responseCode = appToken.responseCode,
                            msisdn = ""
                        )
                        return
                    }

                    1003, 1006 -> {
                        addLog("security_module", "get msisdn by ip")
                        return
                    }

                    else -> return
                }
            }
            ApiResult.Status.NOT_ENTITLED -> {
                addLog("security_module", "get msisdn by ip")
                // This branch takes its response code from the ApiResult itself, because no app
                // token message is parsed here.
                msisdnItem = MSISDNItem(
                    responseCode = result.responseCode,
                    msisdn = ""
                )
            }
            else -> {}
        }
    }


}
