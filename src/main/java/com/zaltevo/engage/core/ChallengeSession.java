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
     * Starts the {@link ChallengeSession}.
     */
    void start();

    /**
     * Stops the {@link ChallengeSession}.
     */
    void stop();

    /**
     * Returns the status of the challenge session.
     */
    int getStatus() throws EngageParameterException;

    /**
     * Sets token for the {@link ChallengeSession}.
     */
    void setToken(@NotNull String token);

    void setUserId(@Nullable String userId);

    /**
     * Registers a phone number.
     * @param phoneNumber that will be registered.
     */
    void register(@NotNull String phoneNumber,
                  @NotNull EngageRegistrationHandler handler);

    /**
     * Unregisters a phone number.
     * @param phoneNumber that will be unregistered.
     */
    void unregister(@NotNull String phoneNumber,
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
     * Enable or disable debug mode for library logs.
     * @param enabled true to enable debug mode.
     */
    void setDebugEnabled(boolean enabled);

    /**
     * Sets additional metadata.
     * @param metadata key-value with application set metadata.
     */
    void setMetadata(@NotNull Map<String, String> metadata);

    /**
     * Sets library log level.
     * @param level int level of logging.
     */
    void setLogLevel(int level);
}
