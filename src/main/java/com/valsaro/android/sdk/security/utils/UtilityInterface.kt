/*
 * Contract that Utility implements, covering encoding, hashing, SIM identity lookups,
 * carrier-privilege checks and parsing of AKA response bytes, so callers can depend on it rather
 * than the singleton.
 */
package com.valsaro.android.sdk.security.utils

import android.content.Context
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import kotlin.ExperimentalUnsignedTypes

interface UtilityInterface {

    fun log(verbose: String, tag: String, msg: String)

    fun base64EncodeString(anyString: String): String
    fun buildImsiEap(imsi: String, imsiDomain: String): String
    fun getImsiDomain(mccmncValues: List<String>): String
    fun computeSha1(imsiEAP: ByteArray, ik: ByteArray, ck: ByteArray) : ByteArray
    fun base64EncodeBytes(bytes: ByteArray): String
    fun hmacSha1Truncated(k_aut: ByteArray, res: ByteArray, zerosMac: ByteArray, identifier: Byte) : ByteArray
    fun buildClientInfo(appName:String, clientId:String, clientVersion:String, manufacture:String,
                        model:String, osVersion:String, eSIM:Boolean):String
    fun isBelowAndroidP(): Boolean
    fun getOrCreateDeviceId(context: Context, preferences: SecurityPrefs, subId: Int): String
    fun hasCarrierPrivileges(context: Context, subId: Int): Boolean
    /**
     * The three extract methods read the same length-prefixed response buffer; this one returns
     * its second field.
     */
    fun extractAkaPayload(autheticationRspBytes: ByteArray): ByteArray
    fun getImsi(context: Context, subId: Int): String
    /**
     * Returns the first field of that buffer.
     */
    fun extractLengthPrefixed(autheticationRspBytes: kotlin.ByteArray): ByteArray

    /**
     * The opt-in annotation requires every implementation and caller to opt in as well.
     */
    @ExperimentalUnsignedTypes
    fun deriveKeyBytes(mkBytes: kotlin.ByteArray): kotlin.ByteArray
    fun hasReadPhoneStatePermission(context: Context): Boolean
    fun concatResAndMac(resBytes: kotlin.ByteArray, macBytes: kotlin.ByteArray): kotlin.ByteArray
    /**
     * Returns the third field of the response buffer.
     */
    fun extractCkIk(autheticationRspBytes: ByteArray): ByteArray
    fun base64DecodeString(anyString: String): ByteArray
    /**
     * Null is the result when the card cannot be queried for lack of carrier privileges.
     */
    fun getAkaResponse(context: Context, akaChallenge: String, subId: Int): String?
    fun getMccMnc(context: Context): List<String>
}
