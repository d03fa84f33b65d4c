/*
 * Reasons an unregistration can fail, as reported through
 * EngageUnregistrationHandler.onUnregistrationFailure.
 */
package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

@Keep
public enum class EngageUnregistrationError {
    TIMEOUT,
    INTERNAL_ERROR,
    NETWORK_FAILURE,
    NOT_REGISTERED,
    UNKNOWN,
}
