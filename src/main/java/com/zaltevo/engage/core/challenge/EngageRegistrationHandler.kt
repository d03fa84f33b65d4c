package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

/**
 * Interface for callbacks a client may want to handle during their sms challenge.
 */
@Keep
public interface EngageRegistrationHandler {
    /**
     * Called on successful initialization, with the user's number if known.
     */
    public fun onInitializationSuccess(userNumber: String?)

    /**
     * Called after a challenge has been completed successfully by an SDK client.
     */
    public fun onRegistrationSuccess(userNumber: String)

    /**
     * Emits an error message to the client upon unsuccessful registration completion.
     *
     * @param phoneNumber The number that failed to register correctly.
     * @param error An instance of [EngageRegistrationError], describing the response error.
     */
    public fun onRegistrationFailure(
        phoneNumber: String?,
        error: EngageRegistrationError
    )
}
