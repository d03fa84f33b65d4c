package com.valsaro.services.nameid.utility

/**
 * Rules for the numbers that come with call log entries: which ones hide the caller, and which can't be managed.
 */
object CallLogHelper {

    private const val BUCKET_PRIVATE = 11

    private val PRIVATE_NUMBERS = setOf("private", "anonymous", "-2")
    private val RESTRICTED_NUMBERS = setOf("restricted")
    private val UNKNOWN_NUMBERS = setOf("unknown", "unavailable", "-1")

    private fun key(number: String?): String = number?.trim()?.lowercase() ?: ""

    /** No number at all, or one of the placeholders for a caller who withheld it. */
    @JvmStatic
    fun isPrivateNumber(number: String?): Boolean = key(number).let { it.isEmpty() || it in PRIVATE_NUMBERS }

    @JvmStatic
    fun isRestrictedNumber(number: String?): Boolean = key(number) in RESTRICTED_NUMBERS

    @JvmStatic
    fun isUnknownNumber(number: String?): Boolean = key(number) in UNKNOWN_NUMBERS

    /** The caller's number can't be shown: private, restricted or unknown. */
    @JvmStatic
    fun isHiddenNumber(number: String?): Boolean =
        isPrivateNumber(number) || isRestrictedNumber(number) || isUnknownNumber(number)

    /** Numbers that can't be put on the block, allow or voicemail lists. */
    @JvmStatic
    fun isExcludedNumber(number: String?): Boolean = isHiddenNumber(number) || StringParsingUtils.isEmail(number)

    @JvmStatic
    fun isSavedContact(number: String?): Boolean =
        !isHiddenNumber(number) && ContactLookup.getInstance().findContact(number) != null

    /** A call log entry shows as a private caller: hidden number or the private category. */
    @JvmStatic
    fun h(number: String?, bucketId: Int): Boolean = isHiddenNumber(number) || bucketId == BUCKET_PRIVATE
}
