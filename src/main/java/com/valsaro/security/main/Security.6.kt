/*
 * Resolves the device's phone number (MSISDN) over the network, either through an EAP-AKA exchange
 * built from the SIM's IMSI, the IMEI and the operator's MCC/MNC, or through an IP-based request
 * carrying the Base64-encoded IMEI. The request helpers do not return their outcome directly.
 * msisdnByIp writes its result into the shared msisdnItem field, and msisdnByEapAka returns that
 * field after its AKA step. The eSIM flag chooses both the Retrofit data source and which stored
 * AKA token is consulted.
 */
package com.valsaro.security.main

import android.app.Application
import com.valsaro.security.api.ApiResult
import com.valsaro.security.api.RemoteDataSource
import com.valsaro.security.api.model.AppTokenMessage
import com.valsaro.security.api.model.MSISDNMessageObject
import com.valsaro.security.api.model.MSISDNResponse
import com.valsaro.security.api.model.ThreegppAuthIP
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.MSISDNItem
import com.valsaro.security.model.SITToken
import com.valsaro.security.preferences.SecurityPrefs
import com.valsaro.security.utils.JsonUtil
import com.valsaro.security.utils.UtilityInterface
import java.io.IOException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

@ExperimentalCoroutinesApi
class Security internal constructor(
    private val mApplication: Application,
    private val utility: UtilityInterface
) : SecurityInterface {

    private val prefs = SecurityPrefs(mApplication)

    /**
     * Conflated, so a late subscriber sees only the most recently sent token string.
     */
    private val tokenChannel = ConflatedBroadcastChannel<String>()

    private var sitToken: SITToken? = null
    private var msisdnItem: MSISDNItem? = null
    private var imeiBase64: String? = null
    /**
     * token serves the non-eSIM path and akaToken the eSIM path, and a blank value forces the full
     * AKA exchange.
     */
    private var token: String? = null
    private var akaToken: String? = null
    private var authenticationType: AuthenticationType? = null

    private suspend fun msisdnByEapAka(eSIM: Boolean, subId: Int?): MSISDNItem? {
        // Below API 28 the phone-state permission is required, and from API 28 on carrier
        // privileges on the given subscription are required. Either failure throws IOException,
        // whose message points callers to the IP route.
        if (isBeforeApi28() && !hasPhoneStatePermission()) {
            addLog("security_module", "need read phone state permission")
            throw IOException("need read phone state permission")
        }
        if (!isBeforeApi28() && !hasCarrierPrivileges2(subId = subId)) {
            addLog("security_module", "please get msisdn by ip")
            throw IOException("please get msisdn by ip caused by android 6 below or no carrier privileges")
        }
        val repository = buildRetrofit(eSIM)
        val imsi = utility.getImsi(mApplication.applicationContext, subId = subId)
        val imei = utility.getImei(mApplication.applicationContext, eSIM = eSIM)
        val imeiFormat = utility.imeiToUrn(imei)
        val mccMnc = utility.getMccMnc(mApplication.applicationContext)
        addLog("security_module", "properties:[imsi:$imsi, imei:$imei, imeiFormat:$imeiFormat, mccmnc: $mccMnc]")

        // A missing IMSI or IMEI, or an empty MCC/MNC result, skips the network call and returns
        // whatever msisdnItem already holds, which is null if nothing was stored before.
        if (imsi.isNullOrBlank() || imeiFormat.isNullOrBlank()) {
            addLog("security_module", "imsi, or imei is null")
            return msisdnItem
        } else if (mccMnc.isEmpty()) {
            addLog("security_module", "mnc, or mcc not available")
            return msisdnItem
        }

        val imsiDomain = utility.joinMccMnc(mccMnc)
        val imsiEap = utility.buildNai(imsi, imsiDomain)
        val imeiBase = utility.encodeUtf8Base64(imeiFormat)
        // Stored in the field so the encoded IMEI outlives this call.
        imeiBase64 = imeiBase
        val aka = if (eSIM) akaToken else token
        addLog("security_module", "properties:[imsiDomain:$imsiDomain, imsieap:$imsiEap, imeibase64:$imeiFormat ]")
        // Without a stored fast re-authentication token the full AKA exchange is needed
        if (aka.isNullOrBlank()) {
            getMsisdnByFullAka(imsiEap, imeiBase, repository, eSIM, subId = subId)
        } else {
            getMsisdnByFastAka(imsiEap, imeiBase, aka, repository)
        }
        return msisdnItem
    }

    private suspend fun msisdnByIp(imeibase64: String, repository: RemoteDataSource) {
        // Both request objects carry the same Base64 IMEI, and the reply is read as a JSON array
        // in matching order.
        val threegppAuthIP = ThreegppAuthIP(0, "3gppAuthentication", 0, 1, imeibase64)
        val msisdnMessageObject = MSISDNMessageObject("getMSISDN", 2, imeibase64)
        addLog("security_module", "IPAuth step1 request: threegppAuthIP, MSISDNMessageObject : $threegppAuthIP, $msisdnMessageObject")
        val result = repository.requestMsisdnByIp(threegppAuthIP, msisdnMessageObject)
        when (result.status) {
            ApiResult.Status.SUCCESS -> {
                // On success data is assumed non-null. Element 0 is parsed as the token message
                // holding the response code, and element 1 as the MSISDN payload.
                val lst = result.data!!
                val appTokenMessage = JsonUtil.fromJsonObject(lst[0].asJsonObject, AppTokenMessage::class.java)
                val msisdnResponse = JsonUtil.fromJsonObject(lst[1].asJsonObject, MSISDNResponse::class.java)
                val responseCode = appTokenMessage.responseCode
                // Only 1000 yields a number. The listed error codes record the code alone, and any
                // other code leaves msisdnItem unchanged.
                when (responseCode) {
                    1000 -> { msisdnItem = MSISDNItem(responseCode, msisdnResponse.msisdn) }
                    1007, 1020, 1111, 1004, 1005, 1010, 1011 -> {
                        addLog("security_module", "get msisdn failed at msisdn request")
                        msisdnItem = MSISDNItem(responseCode)
                    }
                }
            }
            ApiResult.Status.FAILURE -> {
                addLog("security_module", "get msisdn failed : ${result.message}")
                // With no earlier item the safe call drops the failure code and msisdnItem stays
                // null.
                msisdnItem?.responseCode = result.responseCode
            }
            else -> {}
        }
    }

    companion object {

    }
}
