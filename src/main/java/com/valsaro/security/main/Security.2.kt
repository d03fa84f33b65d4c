/*
 * Authenticates the device to a carrier service, either by EAP-AKA through the SIM or by IP over a
 * mobile connection, and returns the resulting SITToken. doAuthByEapAka checks for a permission or
 * carrier privileges and gathers IMSI, IMEI and MCC/MNC through the utility. It then builds an NAI
 * and runs a full or a fast AKA exchange, depending on whether a token is already held. doAuthByIp
 * reuses or derives a Base64 device identifier, acquires a cellular network and runs the IP
 * exchange. Both methods share imeiBase64, record the chosen authentication type in memory and in
 * prefs, and return whatever sitToken holds once the exchange calls finish.
 */
package com.valsaro.security.main

import android.app.Application
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.valsaro.security.api.RemoteDataSource
import com.valsaro.security.api.model.EsimDevice
import com.valsaro.security.api.model.Euicc
import com.valsaro.security.connectivity.Connectivity
import com.valsaro.security.model.AuthenticationType
import com.valsaro.security.model.SITToken
import com.valsaro.security.preferences.SecurityPrefs
import com.valsaro.security.utils.UtilityInterface
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

@ExperimentalCoroutinesApi
class Security(
    private val application: Application,
    private val utility: UtilityInterface,
    private val prefs: SecurityPrefs,
    private val connectivity: Connectivity,
    private val serviceName: String,
    private val akaEndpoint: String,
    private val appBuildVersion: String
) : SecurityInterface {

    companion object {
        private const val TAG = "security_module"
    }

    private var sitToken: SITToken? = null
    private val tokenChannel = ConflatedBroadcastChannel<String>()
    /**
     * Base64 of the IMEI URN, or of a random UUID on the IP path; the AKA path writes it, and
     * doAuthByIp reuses it whenever it is not blank.
     */
    private var imeiBase64: String = ""
    private var token: String = ""
    private var akaToken: String = ""
    private var authenticationType: AuthenticationType? = null

    @VisibleForTesting
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    suspend fun doAuthByEapAka(eSIM: Boolean, subId: Int?): SITToken? {
        addLog(TAG, "EAPAKA start")
        // Before API 28 the phone state permission is required; from API 28 on, carrier privileges
        // for subId are required instead. Lacking either throws IOException before any identifier
        // is read.
        if (isBeforeApi28() && !hasPhoneStatePermission()) {
            addLog(TAG, "need read phone state permission")
            throw IOException("need read phone state permission")
        } else if (!isBeforeApi28() && !hasCarrierPrivileges2(subId)) {
            addLog(TAG, "EapAka failed...\n hasCarrierPrivileges: ${hasCarrierPrivileges2(subId)}. \n OS version: ${Build.VERSION.SDK_INT}. \n Build number:${Build.FINGERPRINT}. \n OEM: ${Build.MANUFACTURER}, please authenticate by ip")
            throw IOException("please authenticate by ip caused by android 6 below or no carrier privileges")

        }
        val repository = buildRetrofit(eSIM)
        val imsi = utility.getImsi(application.applicationContext, subId)
        val imei = utility.getImei(application.applicationContext, eSIM)
        val imeiFormat = utility.imeiToUrn(imei)
        val mccMnc = utility.getMccMnc(application.applicationContext)
        addLog(TAG, "properties:[imsi:$imsi, imei:$imei, imeiFormat:$imeiFormat, mccmnc: $mccMnc]")

        // A blank IMSI or IMEI URN, or an empty MCC/MNC, skips authentication entirely and returns
        // the current sitToken, which may still be null.
        return when {
            imsi.isBlank() || imeiFormat.isBlank() -> {
                addLog(TAG, "imsi, or imei is null")
                sitToken
            }
            mccMnc.isEmpty() -> {
                addLog(TAG, "mnc, or mcc not available")
                sitToken
            }
            else -> {
                val imsiDomain = utility.joinMccMnc(mccMnc)
                var imsieap = utility.buildNai(imsi, imsiDomain)
                imeiBase64 = utility.encodeUtf8Base64(imeiFormat)
                // The stored token is chosen per SIM type; the fields themselves are left untouched.
                val storedAkaToken = if(eSIM) akaToken else token

                val eSimDeviceProperty = if (eSIM) {
                    val eid = utility.getEid(application.applicationContext, subId)
                    val iccId = utility.getEmbeddedIccId(application.applicationContext)
                    EsimDevice(eid, Euicc(0, iccId))
                } else {
                    null
                }
                addLog(TAG, "properties:[imsiDomain:$imsiDomain, imsieap:$imsieap, imeibase64:$imeiFormat ]")

                // The type is recorded in both places before the exchange runs, so it stays set
                // even if the exchange throws.
                authenticationType = AuthenticationType.AUTH_AKA
                prefs.setAuthType(AuthenticationType.AUTH_AKA)
                // No stored token for this SIM type means a full exchange with a null final
                // argument; otherwise the stored token is passed on for a fast exchange.
                if (storedAkaToken.isBlank()) {
                    performFullAkaAuthentication(imsieap, imeiBase64, eSimDeviceProperty, repository, eSIM, subId, null)
                } else {
                    performFastAkaAuthentication(imsieap, imeiBase64, storedAkaToken, eSimDeviceProperty, repository, eSIM, subId)
                }
                sitToken
            }
        }
    }

    suspend fun doAuthByIp(eSIM: Boolean): SITToken? {
        imeiBase64 = if (imeiBase64.isBlank()) {
            // With the identifier blank, a device on API 30 without carrier privileges fails both
            // tests and falls through to a random UUID. A device before API 28 without the
            // permission reaches the else-if and throws. Once set, a UUID is reused by later
            // calls.
            if (isBeforeApi28() && hasPhoneStatePermission() || (!isBeforeApi28() && hasCarrierPrivileges2(null))) {
                val imei = utility.getImei(application.applicationContext, eSIM)
                val imeiUrn = utility.imeiToUrn(imei)
                utility.encodeUtf8Base64(imeiUrn)
            } else if (isBeforeApi28() || hasCarrierPrivileges2(null)) {
                addLog(TAG, "need read phone state permission")
                throw IOException("need read phone state permission")
            } else {
                val id = UUID.randomUUID().toString()
                utility.encodeUtf8Base64(id)
            }
        } else {
            imeiBase64
        }
        authenticationType = AuthenticationType.AUTH_IP
        prefs.setAuthType(AuthenticationType.AUTH_IP)

        val uri = Uri.parse("https://ses.carrier.example/generic_devices")
        val isAcquired: Boolean = connectivity.acquireMobileConnection(uri)
        addLog(TAG, "aquired mobile connection: $isAcquired")

        return when {
            isAcquired -> {
                val repository = buildRetrofit(eSIM)
                val eSimDeviceProperty = if (eSIM) {
                    // On eSIM, unlike the AKA path, no eid or ICCID is read here; the device entry
                    // is built from empty strings.
                    EsimDevice("", Euicc(0, ""))
                } else {
                    null
                }
                doIPAuthentication(imeiBase64, repository, eSimDeviceProperty)
                // The mobile network is released only after the IP exchange returns.
                connectivity.stopUsingNetwork()
                sitToken
            }
            else -> {
                addLog(TAG, "cellular connection required")
                sitToken
            }
        }
    }
}
