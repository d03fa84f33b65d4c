package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

/**
 * Interface for callbacks a client may want to handle when unregistering.
 */
@Keep
public interface EngageUnregistrationHandler {
    /**
     * Called when unregistration is successful.
     */
    public fun onUnregistrationSuccess(number: String)

    /**
     * Emits an error message to the client upon unsuccessful unregistration.
     *
     * @param number The number that failed to get unregistered.
     * @param error An instance of [EngageUnregistrationError], describing the response error.
     */
    public fun onUnregistrationFailure(number: String, error: EngageUnregistrationError)
}
