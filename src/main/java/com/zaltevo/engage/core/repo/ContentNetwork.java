/*
 * Network contract that lists undelivered content as strings for a session; a null session id or
 * token is allowed, and failures surface as a timeout or EngageException.
 */
package com.zaltevo.engage.core.repo;

import com.zaltevo.engage.core.domain.model.EngageException;

import java.net.SocketTimeoutException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A network interface for retrieving undelivered content.
 */
public interface ContentNetwork {

  @NotNull List<String> getUndeliveredContents(@Nullable String sessionId, @Nullable String accessToken) throws SocketTimeoutException, EngageException;

}
