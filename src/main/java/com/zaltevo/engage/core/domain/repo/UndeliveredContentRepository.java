/*
 * Fetches undelivered content as a list of string maps for an optional registration token and
 * starting point, and fails with EngageException.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.domain.model.EngageException;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UndeliveredContentRepository {
    @NotNull List<Map<String, String>> getUndeliveredContents(@Nullable String registrationToken, @Nullable String startingAt) throws EngageException;
}
