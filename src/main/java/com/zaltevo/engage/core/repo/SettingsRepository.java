/*
 * Stores tokens and sync flags per Context, covering the access and refresh tokens, whether sync
 * is enabled or pending, and settings tied to token metadata.
 */
package com.zaltevo.engage.core.repo;

import android.content.Context;

import com.zaltevo.engage.core.repo.model.TokenMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A local data source for reading and writing application settings.
 */
public interface SettingsRepository {

  @Nullable String getAccessToken(@NotNull final Context context);

  /**
   * The contract has no setter for the refresh token or the pending flag.
   */
  @Nullable String getRefreshToken(@NotNull final Context context);

  boolean isSyncPending(@NotNull final Context context);

  boolean isSyncEnabled(@NotNull final Context context);

  void setAccessToken(@NotNull final Context context, @NotNull final String value);

  void setSyncEnabled(@NotNull final Context context, final boolean enable);

  /**
   * Takes the same TokenMetadata type as saveSettings.
   */
  boolean hasSettings(@NotNull Context context, @NotNull TokenMetadata tokenData);

  void saveSettings(@NotNull Context context, @NotNull TokenMetadata tokenData);

}
