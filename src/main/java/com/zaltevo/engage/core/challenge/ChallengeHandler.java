package com.zaltevo.engage.core.challenge;

import org.jetbrains.annotations.NotNull;

public interface ChallengeHandler {
    public abstract void start();
    
    public abstract void stop();
    
    public abstract void onChallengeReceived(@NotNull String p0);
    
    public abstract void completeChallenge(@NotNull String p0, @NotNull EngageRegistrationHandler p1);
}
