/*
 * Network contract that fetches the commands for a session; the session id and access token may
 * both be null, and failures surface as a socket timeout or an EngageException.
 */
package com.zaltevo.engage.core.repo;

import com.zaltevo.engage.core.domain.model.EngageCommand;
import com.zaltevo.engage.core.domain.model.EngageException;

import java.net.SocketTimeoutException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a network interface for retrieving commands.
 */
public interface CommandRepository {
    @NotNull
    List<EngageCommand> getCommands(@Nullable String sessionId, @Nullable String accessToken) throws SocketTimeoutException, EngageException;
}
