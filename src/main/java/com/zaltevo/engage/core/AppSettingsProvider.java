package com.zaltevo.engage.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the settings of a feature.
 */
public interface AppSettingsProvider {

    /**
     * Checks whether the feature is configured from the application
     */
    boolean isConfigured(@NotNull Map<String, String> configuration);

    /**
     * Checks whether the feature is supported
     */
    boolean isSupported(@NotNull Context context);

    /**
     * Checks whether the feature is enabled
     */
    boolean isEnabled(@NotNull Context context, @NotNull String phoneNumber);

    @NotNull
    List<String> getPermissions(@NotNull Context context);

    @NotNull
    String getKey();
}
