package com.zaltevo.engage.core;

import com.zaltevo.engage.core.challenge.EngageNumberChangeHandler;
import com.zaltevo.engage.core.challenge.EngageRegistrationHandler;
import com.zaltevo.engage.core.challenge.EngageUnregistrationHandler;
import com.zaltevo.engage.core.util.exception.EngageParameterException;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChallengeSession {
    /**
     * Throws the checked EngageParameterException, so every caller must catch it or declare it in
     * turn.
     */
    int getCleanWorkerInterval() throws EngageParameterException;

    /**
     * Unlike the getter, this declares no checked exception.
     */
    void setCleanWorkerInterval(int hours);

    void refreshCustomToken(@NotNull String token);

    void refreshRegistration();

    void runCleanup();

    /**
     * The push data map is declared NotNull, so callers must check it before calling.
     */
    void handlePushMessage(@NotNull Map<String, String> pushMessageData);

    void setEnabled(boolean isEnabled);

    /**
     * Registers a phone number.
     * @param phoneNumber that will be registered.
     */
    void registerNumber(@NotNull String phoneNumber,
                        @NotNull EngageRegistrationHandler handler);

    /**
     * Unregisters a phone number.
     * @param phoneNumber that will be unregistered.
     */
    void unregisterNumber(@NotNull String phoneNumber,
                          @NotNull EngageUnregistrationHandler handler);

    /**
     * Changes registered phone number.
     * @param previousPhoneNumber old phone number that was registered earlier.
     * @param newPhoneNumber phone number that should be used to replace previously registered number.
     */
    void changeNumber(@NotNull String previousPhoneNumber,
                      @NotNull String newPhoneNumber,
                      @NotNull EngageNumberChangeHandler handler);

    /**
     * The verification code may be null, unlike every other reference parameter in this interface.
     */
    void finishRegistration(@Nullable String verificationCode);
}
