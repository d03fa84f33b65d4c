/*
 * Collects the helpers an EAP-AKA authentication flow needs: reading SIM and device identifiers
 * through TelephonyManager and SubscriptionManager, hex and Base64 conversion, slicing
 * length-prefixed fields out of SIM authentication responses, and SHA-1 and HMAC-SHA1 digests. The
 * object keeps no fields, so its methods can be called in any order. The main control path starts
 * in authenticateAka. It Base64-decodes a challenge and hex-encodes it so the rand and autn fields
 * can be cut out by character offset. It rebuilds them with a length byte each, Base64-encodes the
 * result and hands it to requestIccAuth, which asks the SIM only when the caller holds carrier
 * privileges.
 */
package com.valsaro.security.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import androidx.annotation.RequiresApi
import java.io.UnsupportedEncodingException
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.ExperimentalUnsignedTypes

/**
 * Single shared implementation of UtilityInterface; no member keeps state, so one instance serves
 * every caller.
 */
object Utility: UtilityInterface {
    override fun logVerbose(verbose: String, tag: String, msg: String) {
    }

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first non-loopback
     * one of the requested family. It returns an empty string when none matches.
     */
    override fun getIpAddress(useIPv4: Boolean): String {
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (intf in interfaces) {
            val addrs = Collections.list(intf.inetAddresses)
            for (addr in addrs) {
                if (!addr.isLoopbackAddress) {
                    val sAddr = addr.hostAddress
                    // An address counts as IPv4 only when its text has no colon, since every IPv6
                    // literal contains one.
                    val isIPv4 = sAddr.indexOf(':') < 0
                    if (useIPv4) {
                        if (isIPv4) {
                            return sAddr //for IPv4 addr
                        }
                    } else {
                        if (!isIPv4) {
                            val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                            // For example fe80::1%wlan0 becomes FE80::1; Locale.ROOT keeps the
                            // uppercasing independent of the device language.
                            return if (delim < 0) sAddr.toUpperCase(Locale.ROOT) else sAddr.substring(
                                0,
                                delim
                            )
                                .toUpperCase(Locale.ROOT)
                            //for IPv6 addr
                        }
                    }
                }
            }
        }
        return ""
    }

    @ExperimentalUnsignedTypes
    override fun deriveFipsKey(mkBytes: ByteArray): ByteArray {
        // Appends 64 zero bytes as padding before seeding, so a 20-byte key gives an 84-byte seed.
        val seed = mkBytes + ByteArray(64)

        // generate must return at least 32 bytes, otherwise the copyOfRange below throws.
        val keySeed = FipsRandom.instance.generate(seed)

        return keySeed.copyOfRange(16, 32) //using octets 16-31
    }

    /**
     * Returns resBytes followed directly by macBytes; the empty arrays add nothing, so the length
     * is the sum of both inputs.
     */
    override fun concatBytes(resBytes: ByteArray, macBytes: ByteArray): ByteArray {
        return byteArrayOf() + resBytes + byteArrayOf() + macBytes
    }

    /**
     * Reads two hex characters per byte, high nibble first, so "1a" gives 0x1A; the input needs
     * even length because each step reads s[i + 1].
     */
    fun hexToBytes(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * Treats the response as a tag byte, a length L1 at index 1, then L1 bytes. The next length L2
     * sits at index L1 + 2, and the bytes after it are returned. For example, L1 = 8 puts L2 at
     * index 10 and the value starts at index 11.
     */
    override fun extractAuthValue(autheticationRspBytes: ByteArray): ByteArray {
        val firstPayload = 1
        val shift = 2

        val sqnLen = autheticationRspBytes[firstPayload]
        val ckLen = autheticationRspBytes[sqnLen + shift]
        val start = sqnLen + shift + 1

        return autheticationRspBytes.copyOfRange(start, ckLen + start)
    }

    /**
     * Returns the third length-prefixed field. With L1 = 8 and L2 = 16, the third length byte is
     * at 8 + 16 + 3 = 27 and the copy starts at 28.
     */
    override fun extractAuthResult(autheticationRspBytes: ByteArray): ByteArray {
        val firstPayload = 1
        val shift = 2

        val sqnLen = autheticationRspBytes[firstPayload]
        val ckLen = autheticationRspBytes[sqnLen + shift]

        val resLen = autheticationRspBytes[sqnLen + ckLen + shift + 1]
        val shiftSumFrom0To5 = sqnLen + ckLen + shift + 2
        println("ckLen:" + ckLen.toInt())
        println("ikLen:" + ckLen.toInt())

        return autheticationRspBytes.copyOfRange(shiftSumFrom0To5, resLen + shiftSumFrom0To5)
    }

    /**
     * Returns the first length-prefixed field, skipping the tag and length bytes; with L1 = 8 this
     * copies indices 2 to 9.
     */
    override fun stripResponseHeader(autheticationRspBytes: ByteArray): ByteArray {
        val firstPayload = 1
        val shift = 2
        return autheticationRspBytes.copyOfRange(shift, autheticationRspBytes[firstPayload] + shift)
    }

    /**
     * Needs at least two elements, so it cannot take the empty list getMccMnc returns when the SIM
     * is not ready. For example ["001", "01"] gives "01001" with no separator.
     */
    override fun joinMccMnc(mccmncValues: List<String>): String {
        // Join in such Order ... MNC-MCC
        return ""+mccmncValues[1]+""+mccmncValues[0]+""
    }

    override fun buildNai(imsi: String, imsiDomain: String): String {
        var nai: String = "0"+imsi+"@"+imsiDomain
        return nai
    }

    /**
     * NO_WRAP must match the flag used by base64Encode so strings produced there decode here.
     */
    override fun base64Decode(anyString: String): ByteArray {
        // Receive a base64 encoded string
        // will return its bytes

        val decodedBytes: ByteArray = Base64.decode(anyString, Base64.NO_WRAP)
        return decodedBytes


    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline.
     */
    override fun base64Encode(bytes: ByteArray): String {
        val base64EncodedString = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return base64EncodedString
    }

    /**
     * Computes HMAC-SHA1 over res followed by zerosMac under k_aut and keeps only the first 16 of
     * the 20 output bytes.
     */
    @RequiresApi
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class, InvalidKeyException::class)
    override fun computeHmacSha1(
        k_aut: ByteArray,
        res: ByteArray,
        zerosMac: ByteArray,
        identifier: Byte
    ): ByteArray {
        val mac: ByteArray = byteArrayOf() + res + byteArrayOf() + zerosMac
        val secretKeySpec = SecretKeySpec(k_aut, "HmacSHA1")

        val sha256_HMAC = Mac.getInstance("HmacSHA1")

        sha256_HMAC.init(secretKeySpec)

        var made: ByteArray = sha256_HMAC.doFinal(mac);

        var toBeReturned = made.copyOf(16)

        return toBeReturned
    }

    override fun computeSha1(imsiEAP: ByteArray, ik: ByteArray, ck: ByteArray): ByteArray {
        // Return a sha1 hash
        // received the input byte string
        // return as byte string


        val digest = MessageDigest.getInstance("SHA-1")
        // reset has no effect on a freshly obtained digest; the order imsiEAP, ik, ck matters
        // because concatenation order changes the hash.
        digest.reset()
        val toBeHashed = imsiEAP + ik + ck
        digest.update(toBeHashed)
        var hash = digest.digest()
        return hash

    }

    /**
     * Returns an empty list unless the SIM state is READY. Otherwise it splits the SIM operator
     * string after its third character, so 00101 gives mcc 001 and mnc 01.
     */
    override fun getMccMnc(context: Context): List<String> {
        val telephonyManager: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val mccmncList: MutableList<String>

        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {

            mccmncList = ArrayList();
        } else {
            val networkOperator = telephonyManager.getSimOperator()

            // the first three digits are the MCC, the rest is the MNC
            val mcc = networkOperator.substring(0, 3)
            val mnc = networkOperator.substring(3, networkOperator.length)

            mccmncList = arrayListOf(mcc, mnc)

        }

        return mccmncList
    }

    /**
     * On P and later, the method takes the slot of the last embedded or last physical subscription
     * in the active list. The slot stays 0 when no subscription of that kind is active. Below P it
     * falls back to deviceId, and a null result becomes an empty string.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    override fun getImei(context: Context, eSim: Boolean): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val mSubscriptionManager =
            context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        val imei: String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val list: List<SubscriptionInfo> = mSubscriptionManager.activeSubscriptionInfoList.orEmpty()

            // Compute the slot to be used for IMEI
            // For ESIM slot is the slot ESIM has in Device
            // FOR PSIM return the pSIM slot apart from ESIM
            var eSIMSlot = 0
            var pSIMSlot = 0
            for (subscriptionInfo in list) {
                if (subscriptionInfo.isEmbedded) {
                    eSIMSlot = subscriptionInfo.simSlotIndex
                } else {
                    pSIMSlot = subscriptionInfo.simSlotIndex

                }
            }
            val slotIndex = if (eSim) {
                Log.i(TAG, "slot for eSIM:" + eSIMSlot)
                eSIMSlot
            } else {
                Log.i(TAG, "slot for pSIM:" + pSIMSlot)
                pSIMSlot
            }
            imei = tm.getImei(slotIndex)
        } else {
            imei = tm.deviceId
        }
        return imei ?: ""
    }


    @SuppressLint("MissingPermission", "HardwareIds")
    @RequiresApi
    override fun getImsi(context: Context, subId: Int?): String {
        val t = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imsi = if (subId != null)  {
            t.createForSubscriptionId(subId).subscriberId
        } else {
            t.subscriberId
        }
        return imsi
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @RequiresApi
    override fun getEmbeddedIccId(context: Context): String {
        val subscriptionManager =
            context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val subscriptionInfoList: List<SubscriptionInfo> =
            subscriptionManager.activeSubscriptionInfoList.orEmpty()
        for (subscriptionInfo in subscriptionInfoList) {
            if (subscriptionInfo.isEmbedded) {
                val iccId: String = subscriptionInfo.iccId
                return iccId
            }
        }
        return ""
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @RequiresApi
    override fun getEid(context: Context, subId: Int?): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val t: TelephonyManager
        var eid: String = ""
        if (subId != null)  {
            t = manager.createForSubscriptionId(subId)
            // only the first eUICC card is taken into account
            for (info in t.uiccCardsInfo) {
                if (info.isEuicc == true) {
                    val cardEid = info.eid
                    if (cardEid != null) {
                        eid = cardEid
                    }
                    break
                }
            }
        }

        return eid
    }

    /**
     * Masks each nibble so negative bytes convert correctly: -1 (0xFF) gives "ff"; forDigit yields
     * lowercase letters.
     */
    private fun byteToHex(num: Byte): String {
        val hexDigits = CharArray(2)
        hexDigits[0] = Character.forDigit((num.toInt() shr 4) and 0xF, 16)
        hexDigits[1] = Character.forDigit(num.toInt() and 0xF, 16)
        return String(hexDigits)
    }

    /**
     * Emits two lowercase hex characters per byte, so the output is twice the input length and
     * hexToBytes reverses it.
     */
    override fun bytesToHex(byteArray: ByteArray): String {
        val stringBuffer = StringBuffer()
        for (byte in byteArray) {
            stringBuffer.append(byteToHex(byte))
        }
        return stringBuffer.toString()
    }

    /**
     * Any length other than 15 yields an empty string; 123456789012345 yields
     * urn:gsma:imei:12345678-901234-5.
     */
    override fun imeiToUrn(imei: String): String {
        var urn = ""
        /*
            The EAP identity is of the form
            urn:gsma:imei:<8 digits>-<6 digits>-<1 digit>

            so urn+imei[0...8]-imei[8...14]-imei[14]
         */
        if (imei.length == 15) {
            val eapIdentity = "urn" + ":" + "gsma" + ":" + "imei" + ":" + imei.substring(0, 8) + "-"
            val eapIdentity2 = eapIdentity + imei.substring(8, 14)
            val eapIdentity3 = eapIdentity2 + "-" + imei[14]
            urn = eapIdentity3
        }
        return urn
    }




    /**
     * Encodes the UTF-8 bytes of the string, so "hi" (0x68 0x69) gives aGk=.
     */
    override fun encodeUtf8Base64(anyString: String): String {
        //Receives a String to be converted in byte[]
        //will return a base64 encoded string

        val bytes = anyString.toByteArray(Charset.forName("UTF-8"))

        val base64EncodedString = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return base64EncodedString

    }

    @RequiresApi
    // Parse the result
    override fun authenticateAka(context: Context, akaChallenge: String, subId: Int?): String? {
        /*
            Receive a raw EAP-AKA message
            Parse it to extract rand and autn fields
            1. base64decode them
            2. a length byte (0x10) is prepended to each field
            3. base64-encode them
            Request for 3GPP-UICC G/W authentication
         */
        Log.i(TAG, "aka-challenge to be decoded: " + akaChallenge);

        val akaChallengeRawBytes: ByteArray = base64Decode(akaChallenge)

        Log.i(TAG, "" + String(akaChallengeRawBytes, Charset.forName("UTF-8")));

        val hexChallenge = akaChallengeRawBytes.let    {
            bytesToHex(it)
        }

        Log.i(TAG, "hexChallenge:" + hexChallenge);
        if (hexChallenge.length < 96) {
            Log.i(TAG, "aka-challenge too short to carry rand and autn: " + akaChallengeRawBytes.size + " bytes");
            return null
        }
        // taking rand
        // dropping tag field and length byte of rand

        val rand = hexChallenge.substring(24, 56);// the start index is inclusive, end exclusive
        val autn = hexChallenge.substring(64, 96);// the start index is inclusive, end exclusive
        // Each field is 16 bytes, which is 0x10, so prefixing that length byte gives a 34-byte
        // payload.
        val hexAutnRand = "10" + rand + "10" + autn;
        Log.i(TAG, "rand:" + rand +
                " autn:" + autn +
                ", autnRand:" + hexAutnRand);

        val hexDecodedAutnRand = hexToBytes(hexAutnRand)
        Log.i(TAG, "hexDecoded autnRand:" + hexDecodedAutnRand);
        val base64EncodedAutnRand = base64Encode(hexDecodedAutnRand)
        Log.i(TAG, "base64EncodedAutnRand:" + base64EncodedAutnRand);

        // The SIM response is returned unchanged; null here means the request was refused or not
        // made.
        val getAkaChallengeRsp = requestIccAuth(context, base64EncodedAutnRand, subId)

        return getAkaChallengeRsp

    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @RequiresApi
    fun requestIccAuth(context: Context, akaChallenge: String, subId: Int?): String? {

        val getAkaChallengeRsp: String?
        var hasCarrierPriv: Boolean

        val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (subId != null) {
            hasCarrierPriv = telMgr.createForSubscriptionId(subId).hasCarrierPrivileges()
        } else {
            hasCarrierPriv = telMgr.hasCarrierPrivileges();
        }

        Log.i(TAG, "security_module argument 'aka-challenge' passed to getIccAuthentication is: " + akaChallenge);
        Log.i(TAG, "security_module hasCarrierPrivileges = " + hasCarrierPriv);

        if (hasCarrierPriv) {
            getAkaChallengeRsp = if (subId != null) {
                val t = telMgr.createForSubscriptionId(subId)
                t.getIccAuthentication(
                    TelephonyManager.APPTYPE_USIM,
                    TelephonyManager.AUTHTYPE_EAP_AKA, akaChallenge
                )
            } else {
                telMgr.getIccAuthentication(
                    TelephonyManager.APPTYPE_USIM,
                    TelephonyManager.AUTHTYPE_EAP_AKA, akaChallenge
                );
            }
                // the response carries the session keys, so only its presence is logged
                Log.i(TAG, "getAkaChallengeRsp, return from getICCAuthentication " + (getAkaChallengeRsp != null));
            } else {
                Log.i(TAG, "getAkaChallengeRsp, return null when hasCarrierPrivileges() return " + hasCarrierPriv);
                getAkaChallengeRsp = null;
            }

                return getAkaChallengeRsp;
    }

}
