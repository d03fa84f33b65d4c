package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep

/**
 * Interface for callbacks a client may want to handle when changing numbers.
 */
@Keep
public interface EngageNumberChangeHandler {
    /**
     * Called when changing a number is successful.
     */
    public fun onNumberChangeSuccess()

    /**
     * Emits an error message to the client upon unsuccessful changing of the number.
     *
     * @param error An instance of [EngageNumberChangeError], describing the response error.
     */
    public fun onNumberChangeFailure(error: EngageNumberChangeError)
}
