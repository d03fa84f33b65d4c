/*
 * Local read and write contract for per-install identity and privacy state, covering session,
 * device, user, app version, locale, region, consent and opt-out, with every call going through a
 * Context.
 */
package com.zaltevo.engage.core.repo;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A local data source for reading and writing preferences.
 */
public interface PreferenceStore {
  /**
   * This is the only accessor whose context may be null.
   */
  @Nullable String getSessionId(@Nullable final Context context);

  @Nullable String getDeviceId(@NotNull final Context context);

  @Nullable String getAppVersion(@NotNull final Context context);

  /**
   * Locale and region are declared non-null, unlike the other string getters.
   */
  @NotNull String getLocale(@NotNull final Context context);

  @NotNull String getRegion(@NotNull final Context context);

  @Nullable String getUserId(@NotNull final Context context);

  boolean hasConsent(@NotNull final Context context);

  boolean isOptedOut(@NotNull final Context context);

  void setSessionId(@NotNull final Context context, @NotNull final String sessionId);

  void clearSession(@NotNull final Context context);

  /**
   * The value stored is the device id, passed in the parameter named locale.
   */
  void setDeviceId(@NotNull final Context context, @NotNull final String locale);

  void setRegion(@NotNull final Context context, @NotNull final String region);

  void setUserId(@NotNull final Context context, @NotNull final String userId);

  /**
   * App version may be set to null, which matches its nullable getter.
   */
  void setAppVersion(@NotNull final Context context, @Nullable final String appVersion);

  void setOptedOut(@NotNull final Context context, boolean optedOut);

  void setConsent(@NotNull final Context context, boolean hasConsent);

  /**
   * The account name has no getter in this contract.
   */
  void setAccountName(@NotNull final Context context, @NotNull final String accountName);
}
