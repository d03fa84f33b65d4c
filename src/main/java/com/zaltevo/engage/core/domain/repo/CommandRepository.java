/*
 * Fetches engage commands for two string keys and fails with EngageException; the result is
 * declared non-null, so having no commands gives an empty list.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.domain.model.EngageCommand;
import com.zaltevo.engage.core.domain.model.EngageException;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CommandRepository {
    @NotNull List<EngageCommand> getCommands(@NotNull String str, @NotNull String str2) throws EngageException;
}
