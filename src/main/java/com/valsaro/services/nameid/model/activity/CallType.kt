package com.valsaro.services.nameid.model.activity

/**
 * Kinds of activity: the filters of the activity lists (ALL, CALLS, MESSAGE) and the dispositions of a call
 * (values as in Constants.Disposition).
 */
enum class CallType(val value: Int) {
    ALL(-4),
    CALLS(-3),
    MESSAGE(-2),
    APPROVED(0),
    BLOCKED(1),
    VOICEMAIL(3),
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int): CallType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
