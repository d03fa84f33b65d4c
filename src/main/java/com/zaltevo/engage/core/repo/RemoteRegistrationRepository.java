/*
 * Network contract for registration: fetchToken trades an application id and key for a token or
 * null, taking an int retry argument, and registerDevice sends a token and an action under an
 * access token.
 */
package com.zaltevo.engage.core.repo;

import android.content.Context;

import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A network interface for remote user registration.
 */
public interface RemoteRegistrationRepository {

  void registerDevice(@NotNull Context context, @NotNull String accessToken, @NotNull String token, @NotNull String action) throws SocketTimeoutException;

  @Nullable String fetchToken(@NotNull String applicationId, @NotNull String applicationKey, int retry) throws SocketTimeoutException;

}
