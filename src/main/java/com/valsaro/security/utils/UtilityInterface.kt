/*
 * Declares the contract Utility fulfils: identity lookups that need an Android Context, byte, hex
 * and Base64 conversions, digests, response slicing and the AKA challenge call. hexToBytes and
 * requestIccAuth live only on Utility and are not reachable through this type.
 */
package com.valsaro.security.utils

import android.content.Context
import kotlin.ExperimentalUnsignedTypes

interface UtilityInterface {

    fun logVerbose(verbose: String, tag: String, msg: String)

    fun getIpAddress(useIPv4: Boolean): String

    @ExperimentalUnsignedTypes
    fun deriveFipsKey(mkBytes: ByteArray): ByteArray

    fun concatBytes(resBytes: ByteArray, macBytes: ByteArray): ByteArray

    fun extractAuthValue(autheticationRspBytes: ByteArray): ByteArray

    fun extractAuthResult(autheticationRspBytes: ByteArray): ByteArray

    fun stripResponseHeader(autheticationRspBytes: ByteArray): ByteArray

    fun joinMccMnc(mccmncValues: List<String>): String

    fun buildNai(imsi: String, imsiDomain: String): String

    fun base64Decode(anyString: String): ByteArray

    fun base64Encode(bytes: ByteArray): String

    /**
     * Implementations here return a 16-byte truncated HMAC-SHA1 of res followed by zerosMac.
     */
    fun computeHmacSha1(
        k_aut: ByteArray,
        res: ByteArray,
        zerosMac: ByteArray,
        identifier: Byte
    ): ByteArray

    fun computeSha1(imsiEAP: ByteArray, ik: ByteArray, ck: ByteArray): ByteArray

    /**
     * May return an empty list, which callers must check before passing it to joinMccMnc.
     */
    fun getMccMnc(context: Context): List<String>

    fun getImei(context: Context, eSim: Boolean): String

    fun getImsi(context: Context, subId: Int?): String

    fun getEmbeddedIccId(context: Context): String

    fun getEid(context: Context, subId: Int?): String

    fun bytesToHex(byteArray: ByteArray): String

    fun imeiToUrn(imei: String): String

    fun encodeUtf8Base64(anyString: String): String

    /**
     * Returns null when the challenge is too short or the SIM request is not made; otherwise it
     * returns the platform's response string.
     */
    fun authenticateAka(
        context: Context,
        akaChallenge: String,
        subId: Int?
    ): String?

}
