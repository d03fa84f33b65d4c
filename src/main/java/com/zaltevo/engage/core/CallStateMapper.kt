package com.zaltevo.engage.core

import android.telephony.TelephonyManager

/**
 * Maps call states between their numeric form and the [TelephonyManager] state strings.
 */
object CallStateMapper {
    /**
     * The state constant for indicating a native idle state
     */
    const val STATE_IDLE = 1

    /**
     * The state constant for indicating a native ringing state
     */
    const val STATE_RINGING = 2

    /**
     * The state constant for indicating a native offhook state
     */
    const val STATE_OFFHOOK = 3

    /**
     * Converts a numeric state value to its corresponding string representation.
     *
     * @param state to be converted
     * @return string representation of the state
     */
    fun toCallStateName(state: Int): String {
        // Only the three constants are accepted; any other value throws, so callers must pass 1, 2
        // or 3.
        return when (state) {
            STATE_IDLE -> TelephonyManager.EXTRA_STATE_IDLE
            STATE_RINGING -> TelephonyManager.EXTRA_STATE_RINGING
            STATE_OFFHOOK -> TelephonyManager.EXTRA_STATE_OFFHOOK
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Retrieves the numeric state value from a string representation of a state.
     * Unknown or missing states map to [STATE_IDLE].
     * @param state string representation of the state
     * @return numeric state value
     */
    fun getIntFromString(state: String?): Int {
        // Null or unknown strings fall back to idle, so a missing stored state reads as idle.
        return when (state) {
            TelephonyManager.EXTRA_STATE_IDLE -> STATE_IDLE
            TelephonyManager.EXTRA_STATE_RINGING -> STATE_RINGING
            TelephonyManager.EXTRA_STATE_OFFHOOK -> STATE_OFFHOOK
            else -> STATE_IDLE
        }
    }
}
