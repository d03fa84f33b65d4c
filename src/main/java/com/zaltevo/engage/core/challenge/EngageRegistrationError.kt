package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

/**
 * Kept from shrinking; passed to EngageRegistrationHandler.onRegistrationFailure.
 */
@Keep
public enum class EngageRegistrationError {
    INVALID_CODE,
    INVALID_NUMBER,
    // Timed out while making a request.
    TIMEOUT,
    RATE_LIMITED,
    INTERNAL_ERROR,
    UNKNOWN,
}
