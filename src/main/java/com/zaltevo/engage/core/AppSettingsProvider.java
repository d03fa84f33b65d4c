/*
 * Contract for reporting a version string, checking whether a phone number is verified, listing
 * registered numbers, reporting enablement and classifying push-message data, all declared
 * abstract.
 */
package com.zaltevo.engage.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the settings of a feature.
 */
public interface AppSettingsProvider {

    @NotNull String getVersion();

    boolean isPhoneVerified(@NotNull Context context, @NotNull String number);

    @NotNull List<String> getRegisteredNumbers(@NotNull Context context);

    boolean isEnabled(@NotNull Context context);

    /**
     * Takes the push payload as string key-value pairs.
     */
    boolean isEngageMessage(@NotNull Map<String, String> pushMessageData);
}
