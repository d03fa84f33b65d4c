package com.valsaro.services.nameid.utility

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Phone number rules of the app (US numbers by default), on libphonenumber.
 */
object PhoneNumberHelper {

    private const val DEFAULT_REGION = "US"
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    private fun parse(number: String?): Phonenumber.PhoneNumber? =
        if (number.isNullOrBlank()) null else try {
            phoneNumberUtil.parse(number, DEFAULT_REGION)
        } catch (e: NumberParseException) {
            null
        }

    /** The number in E.164 (+15551234567) when it can be a phone number, otherwise as given. */
    @JvmStatic
    fun formatNumberToE164(number: String?): String {
        val parsed = parse(number)
        return if (parsed != null && phoneNumberUtil.isPossibleNumber(parsed)) {
            phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
        } else {
            number ?: ""
        }
    }

    /** The E.164 number without its '+', as the lookup and preference services take it. */
    @JvmStatic
    fun formatForLookup(number: String?): String = formatNumberToE164(number).removePrefix("+")

    @JvmStatic
    fun shouldNormalize(number: String): Boolean = formatNumberToE164(number) != number

    @JvmStatic
    fun isValidNumber(number: String?): Boolean = parse(number)?.let { phoneNumberUtil.isValidNumber(it) } ?: false

    @JvmStatic
    fun isPhoneNumber(text: String?): Boolean =
        text != null && parse(text) != null && text.all { it.isDigit() || it in "+-(). " }

    /** Whether the number is too short to be a phone number (a short code, a service number, a few digits). */
    @JvmStatic
    fun isShortCode(number: String): Boolean =
        parse(stripNonDigits(number))?.let { phoneNumberUtil.isPossibleNumberWithReason(it) == PhoneNumberUtil.ValidationResult.TOO_SHORT } ?: true

    @JvmStatic
    fun isTenDigit(number: String): Boolean = number.length == 10 && number.all { it.isDigit() }

    @JvmStatic
    fun getLocalDigits(number: String): String =
        parse(number)?.let { phoneNumberUtil.getNationalSignificantNumber(it) } ?: stripLeading1(number)

    @JvmStatic
    fun getCountryCode(number: String?): String = (parse(number)?.countryCode ?: 1).toString()

    /** The region the number belongs to (an ISO country code), or "" when it is not known. */
    @JvmStatic
    fun getLocation(number: String?): String = parse(number)?.let { phoneNumberUtil.getRegionCodeForNumber(it) } ?: ""

    @JvmStatic
    fun stripNonDigits(number: String?): String = number?.filter { it.isDigit() } ?: ""

    @JvmStatic
    fun stripLeading1(number: String?): String {
        val digits = stripNonDigits(number)
        return if (digits.length == 11 && digits.startsWith("1")) digits.substring(1) else digits
    }

    @JvmStatic
    fun addLeading1(number: String): String = if (number.length == 10) "1$number" else number
}
