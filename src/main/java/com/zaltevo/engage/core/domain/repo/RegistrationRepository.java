/*
 * Registers with a context and three strings, and fetches a registration token that may be null,
 * using a request code; both calls can fail with EngageException.
 */
package com.zaltevo.engage.core.domain.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.EngageException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RegistrationRepository {
    void register(@NotNull Context context, @NotNull String str, @NotNull String str2, @NotNull String str3) throws EngageException;
    @Nullable String fetchRegistrationToken(@NotNull String str, @NotNull String str2, int requestCode) throws EngageException;
}
