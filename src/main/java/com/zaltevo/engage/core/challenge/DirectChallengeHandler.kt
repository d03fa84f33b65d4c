package com.zaltevo.engage.core.challenge

import androidx.annotation.VisibleForTesting

/**
 * Allows submission and registration of challenges directly with the Challenge instance
 */
class DirectChallengeHandler @VisibleForTesting internal constructor(private val challenge: IChallenge) : ChallengeHandler {
    /**
     * Passes the code straight to the challenge, even when no registration is running. There is no
     * queue here to check, unlike QueuedChallengeHandler.
     */
    override fun submitCode(code: String) {
        challenge.endWithCode(code)
    }

    override fun startRegistration(
        number: String,
        handler: EngageRegistrationHandler
    ) {
        challenge.startChallenge(number, handler)
    }

    override fun onChallengeDone() {
        // no-op, there is no queue so there is no queue to manage
    }

    override fun onChallengeError() {
        // no-op, there is no queue so there is no queue to manage
    }

    companion object {
        var current: DirectChallengeHandler? = null
    }
}
