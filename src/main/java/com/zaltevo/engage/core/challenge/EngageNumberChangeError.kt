/*
 * Reasons a number change can fail, passed to EngageNumberChangeHandler.onNumberChangeFailure.
 */
package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

@Keep
public enum class EngageNumberChangeError {
    TIMEOUT,
    INTERNAL_ERROR,
    OLD_NUMBER_NOT_REGISTERED,
    NEW_NUMBER_ALREADY_REGISTERED,
    UNKNOWN,
}
