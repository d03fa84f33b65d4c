package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

/**
 * Local interface for active challenges.
 */
@Keep
public interface IChallenge {
    /**
     * Starts a challenge for the given phone number, reporting registration events to
     * [registrationHandler].
     */
    public fun startChallenge(forNumber: String, registrationHandler: EngageRegistrationHandler)

    /**
     * Ends a challenge with a given code for the number that challenge
     * has been started with.
     *  @param code The code that completes the challenge.
     */
    public fun endWithCode(code: String)

    /**
     * Whether or not the challenge can be completed automatically.
     */
    public fun canAutoCompleteChallenge(): Boolean
}
