/*
 * Singleton helpers for SIM-based EAP-AKA style authentication: they read subscriber identity,
 * operator codes and carrier privileges from TelephonyManager, run a challenge on the USIM and
 * slice length-prefixed response bytes. In getAkaResponse, a Base64 challenge is decoded, turned
 * to hex with toHexString, and RAND and AUTN are cut out. They are rebuilt into bytes with
 * hexToBytes, Base64-encoded again and handed to getIccAuthenticationResponse, which queries the
 * card only when hasCarrierPrivileges is true and otherwise returns null. The remaining helpers do
 * SHA-1, truncated HMAC-SHA1, Base64 and client-string work. The only state written is deviceId in
 * SecurityPrefs.
 */
package com.valsaro.android.sdk.security.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Utility : UtilityInterface {

    /**
     * Masks each nibble with 0xF so sign extension of a negative byte cannot leak in; e.g. -1
     * (0xFF) gives "ff", 10 gives "0a", always in lowercase.
     */
    private fun toHexPair(num : Byte): String {
        val hexDigits = CharArray(2)
        hexDigits[0] = Character.forDigit((num.toInt() shr 4) and 0xF, 16)
        hexDigits[1] = Character.forDigit(num.toInt() and 0xF,      16)
        return String(hexDigits)
    }

    fun isHttpsEndpoint(endpoint: String): Boolean {
        return endpoint.startsWith("https://")
    }

    // No-op: verbose logging is disabled
    override fun log(verbose: String, tag: String, msg: String) {
    }

    /**
     * NO_WRAP keeps the whole encoding on one line with no trailing newline.
     */
    override fun base64EncodeString(anyString: String): String {
        val utf8Charset = Charset.forName("UTF-8")
        val rawBytes = anyString.toByteArray(utf8Charset)
        val encodedString = Base64.encodeToString(rawBytes, Base64.NO_WRAP)
        return encodedString
    }

    /**
     * A literal '0' is put before the IMSI; e.g. imsi "123" and domain "d" give "0123@d".
     */
    override fun buildImsiEap(imsi: String, imsiDomain: String): String {
        return "0${imsi}@${imsiDomain}"
    }

    /**
     * Needs at least two entries, so an empty list from getMccMnc throws
     * IndexOutOfBoundsException; element 1 comes before element 0 with no separator, e.g.
     * ["310","260"] gives "260310".
     */
    override fun getImsiDomain(mccmncValues: List<String>): String {
        return "" + mccmncValues[1] + "" + mccmncValues[0] + ""
    }

    /**
     * Hashes the concatenation imsiEAP, then ik, then ck in that order, giving a 20-byte digest.
     */
    override fun computeSha1(imsiEAP: ByteArray, ik: ByteArray, ck: ByteArray): ByteArray {
        val crypt = MessageDigest.getInstance("SHA-1")
        crypt.reset()
        crypt.update(imsiEAP + ik + ck)
        val sha1Digest = crypt.digest()


        return sha1Digest
    }

    override fun base64EncodeBytes(bytes: ByteArray): String {
        val encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return encodedString
    }

    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class, InvalidKeyException::class)
    override fun hmacSha1Truncated(k_aut: ByteArray, res: ByteArray, zerosMac: ByteArray, identifier: Byte): ByteArray {


        // The empty arrays add nothing, so the MAC input is just res followed by zerosMac, keyed
        // with k_aut.
        val result: ByteArray = (byteArrayOf()) + res + (byteArrayOf()) + zerosMac

        val signingKey = SecretKeySpec(k_aut, "HmacSHA1")

        val mac = Mac.getInstance("HmacSHA1")
        mac.init(signingKey)
        val rawHmac =  mac.doFinal(result)

        val hmacSha1:ByteArray = Arrays.copyOf(rawHmac, 16) // truncated to the first 128 bits

        return hmacSha1
    }

    override fun buildClientInfo(
        appName: String,
        clientId: String,
        clientVersion: String,
        manufacture: String,
        model: String,
        osVersion: String,
        eSIM: Boolean
    ): String {

        // The module name and version sit between clientVersion and manufacture; eSIM prints as
        // true or false, e.g. "App id 1.0 SecurityModule 3.2.0 Maker Model 13 eSIM:true".
        return String.format(
            "%s %s %s %s %s %s %s %s eSIM:%s",
            appName,
            clientId,
            clientVersion,
            "SecurityModule",
            "3.2.0",
            manufacture,
            model,
            osVersion,
            eSIM
        )
    }

    override fun isBelowAndroidP(): Boolean {
        // P is API level 28.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
    }

    /**
     * Attempt to use the ANDROID_ID first, then fallback to a randomly generated UUID
     */
    @RequiresApi
    override fun getOrCreateDeviceId(context: Context, preferences: SecurityPrefs, subId: Int): String {
        // The ID is always recomputed, never read from preferences first; the "" + prefix turns a
        // null ANDROID_ID into the text "null".
        var androidId = ""
        try {
            androidId = "" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            log("", "security_module", "android id: $androidId")
        } catch (e: Exception) {
            androidId = "" + UUID.randomUUID().toString().replace("[^0-9]".toRegex(), "").substring(0, 15)
            log("", "security_module", "catch block android id: $androidId")
        } finally {
            // Runs after either branch, storing Base64 of the ID text followed by subId's digits;
            // e.g. "abc" and 2 store Base64 of "abc2", which the return reads back.
            preferences.deviceId = base64EncodeString(androidId + subId)
        }
        return preferences.deviceId
    }

    override fun hasCarrierPrivileges(context: Context, subId: Int): Boolean {
        val telephonyService: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // createForSubscriptionId scopes the privilege check to that one subscription rather than
        // the default one.
        return telephonyService.createForSubscriptionId(subId).hasCarrierPrivileges()
    }

    /**
     * Layout assumed: byte 0, then length L1 at byte 1 and L1 bytes, then the next length byte;
     * e.g. [t, 2, a, b, 3, x, y, z] gives index 4, length 3 and returns [x, y, z]. Lengths are
     * signed bytes.
     */
    override fun extractAkaPayload(autheticationRspBytes: kotlin.ByteArray): kotlin.ByteArray {
        // Skips the first length-prefixed field and returns the second one
        var payloadIndex = autheticationRspBytes[1].toInt() + 2
        var payloadLen = autheticationRspBytes[payloadIndex].toInt()
        var payload = autheticationRspBytes.copyOfRange(payloadIndex + 1, payloadIndex + 1 + payloadLen)
        return payload
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    override fun getImsi(context: Context, subId: Int): String {
        val telephonyService: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Needs READ_PHONE_STATE or carrier privileges; the lint suppression means nothing is
        // checked here, and hasReadPhoneStatePermission is the separate check.
        val imsi = telephonyService.createForSubscriptionId(subId).subscriberId
        return imsi
    }

    override fun extractLengthPrefixed(autheticationRspBytes: kotlin.ByteArray): kotlin.ByteArray {
        // Returns the first field only; with [t, 2, a, b, ...] it copies indices 2 up to 4, giving
        // [a, b].
        return autheticationRspBytes.copyOfRange(2, autheticationRspBytes[1]+2)
    }

    @ExperimentalUnsignedTypes
    override fun deriveKeyBytes(mkBytes: kotlin.ByteArray): kotlin.ByteArray{
        // Appends 64 zero bytes to the input; the generator output must reach 32 bytes, and bytes
        // 16 to 31 become the 16-byte key.
        var inputBytes = mkBytes+ByteArray(64)
        val keyBytes = FipsRandom.generateBytes(inputBytes).copyOfRange(16, 32)
        return keyBytes
    }

    override fun hasReadPhoneStatePermission(context: Context): Boolean {
       val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
        return (permissionCheck == PackageManager.PERMISSION_GRANTED)
    }

    override fun concatResAndMac(resBytes: kotlin.ByteArray, macBytes: kotlin.ByteArray): kotlin.ByteArray {
        // The empty arrays add nothing; the result is resBytes followed by macBytes.
        val connectedRssMac:ByteArray = (byteArrayOf()) + resBytes + (byteArrayOf()) + macBytes
        return connectedRssMac
    }

    override fun extractCkIk(autheticationRspBytes: kotlin.ByteArray): kotlin.ByteArray {
        // Skips the first two length-prefixed fields and returns the third one
        var ckLenIndex = autheticationRspBytes[1].toInt() + autheticationRspBytes[autheticationRspBytes[1] + 2] + 3
        var ckLen = autheticationRspBytes[ckLenIndex].toInt()
        var ikLen = autheticationRspBytes[autheticationRspBytes[1] + 2].toInt()
        println("ckLen:" + ikLen)
        println("ikLen:" + ikLen)
        // Continuing the example, the range is 2 + 4 + 3 = 9 up to 13, returning [p, q, r, s].
        var ckIk = autheticationRspBytes.copyOfRange(autheticationRspBytes[1] + 4 + ikLen,
                autheticationRspBytes[1] +  4 + ikLen + ckLen)
        return ckIk
    }

    override fun base64DecodeString(anyString: String): ByteArray {
        // Throws IllegalArgumentException on malformed Base64.
        val rawBytes = Base64.decode(anyString, Base64.NO_WRAP)
        return rawBytes
    }

    @RequiresApi
    override fun getAkaResponse(context: Context, akaChallenge: String, subId: Int): String? {
        Log.i(
            "security_module",
            "aka-challenge to be decoded: " + akaChallenge + " and subId: " + subId
        )
        var akaChallengeBytes = base64DecodeString(akaChallenge)
        var utf8Charset = Charset.forName("UTF-8")
        Log.i(
            "security_module",
            "" + String(akaChallengeBytes, utf8Charset)
        )
        // Each byte becomes two hex characters, so the substrings below are bytes 12 to 27 and 32
        // to 47; a challenge shorter than 48 bytes throws.
        var akaChallengeHexString = toHexString(akaChallengeBytes);
        Log.i(
            "security_module",
            "hexChallenge:" + akaChallengeHexString
        )
        // RAND and AUTN are read at fixed hex offsets, each prefixed with the length byte 0x10
        var rand = akaChallengeHexString.substring(24, 56)
        var autn = akaChallengeHexString.substring(64, 96)
        // 2 + 32 + 2 + 32 = 68 hex characters, which hexToBytes turns into 34 bytes, with RAND
        // placed before AUTN.
        var autnRand = "10" + rand + "10" + autn
        Log.i(
            "security_module",
            "rand:" + rand + " autn:" + autn + ", autnRand:" + autnRand
        )
        var autnRandHex = hexToBytes(autnRand)
        Log.i(
            "security_module",
            "hexDecoded autnRand:" + autnRandHex
        )

        var autnRandHexEncodedBase64 = base64EncodeBytes(autnRandHex);
        Log.i(
            "security_module",
            "base64EncodedAutnRand:" + autnRandHexEncodedBase64
        )
        // Null when the app lacks carrier privileges for subId.
        var response: String? = Utility.getIccAuthenticationResponse(
            context,
            autnRandHexEncodedBase64,
            subId
        )
        return response
    }

    override fun getMccMnc(context: Context): List<String> {
        val telephonyService =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // simOperator is MCC then MNC: three MCC digits, then two or three MNC digits; e.g.
        // "310260" gives ["310", "260"]. The inner return leaves the function directly.
        return if (telephonyService.simState == TelephonyManager.SIM_STATE_READY) telephonyService.simOperator.let {
            val mcc = it.substring(0, 3)
            val mnc = it.substring(3, it.length)
            return arrayListOf(mcc, mnc)
        } else ArrayList() // empty list if the SIM is not ready
    }

    fun toHexString(byteArray: kotlin.ByteArray): String {
        // An empty array yields "".
        val hexStringBuffer :StringBuffer = StringBuffer()

        for (b in byteArray) {
            hexStringBuffer.append(toHexPair(b))
        }

        return hexStringBuffer.toString()

    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIccAuthenticationResponse(
            context: Context,
            akaChallenge: String,
            subId: Int
    ): String? {
        val telephonyService: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var isCarrirerPrivges = hasCarrierPrivileges(context, subId)
        Log.i(
                "security_module",
                "security_module argument 'aka-challenge' passed to getIccAuthentication is: $akaChallenge"
        )
        Log.i(
            "security_module",
            "security_module hasCarrierPrivileges = $isCarrirerPrivges"
        )
        // getIccAuthentication takes the Base64 challenge and returns a Base64 response or null;
        // it is only reached with carrier privileges.
        if (isCarrirerPrivges) {
            val resp =  telephonyService.createForSubscriptionId(subId)
                    .getIccAuthentication(TelephonyManager.APPTYPE_USIM, TelephonyManager.AUTHTYPE_EAP_AKA, akaChallenge)

            Log.i(
                    "security_module",
                    "getAkaChallengeRsp, response received from getICCAuthentication: " + (resp != null)
            )
            return resp;
        } else {
            Log.i(
                    "security_module",
                    "getAkaChallengeRsp, return null when hasCarrierPrivileges() return false"
            )
            return null;
        }
    }

    /**
     * Two characters form one byte, high nibble first; e.g. "10ab" gives [0x10, 0xAB], which is
     * -85 as a signed byte. An odd-length string throws on s[i + 1].
     */
    fun hexToBytes(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] =
                ((Character.digit(s[i], 16) shl 4) + Character.digit(
                    s[i + 1],
                    16
                )).toByte()
            i += 2
        }
        return data
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun isMobileDataEnabled(context: Context): Boolean {
        val telephonyService: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Reflects the mobile data setting for the default subscription.
        return telephonyService.isDataEnabled
    }

}
