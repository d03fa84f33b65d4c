/*
 * Declares callbacks for a verification challenge: starting registration for a number with a
 * handler, submitting a code, and signalling that the challenge finished or failed.
 */
package com.zaltevo.engage.core.challenge;

import org.jetbrains.annotations.NotNull;

public interface ChallengeHandler {
    public abstract void submitCode(@NotNull String code);
    
    public abstract void startRegistration(@NotNull String number, @NotNull EngageRegistrationHandler handler);
    
    public abstract void onChallengeDone();
    
    public abstract void onChallengeError();
}
