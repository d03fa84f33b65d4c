package com.zaltevo.engage.core.repo;

import android.content.Context;

import com.zaltevo.engage.core.ChallengeType;
import com.zaltevo.engage.core.challenge.ChallengeCompResponse;
import com.zaltevo.engage.core.challenge.ChallengeInitResponse;
import com.zaltevo.engage.core.domain.model.EngageException;
import com.zaltevo.engage.core.network.challenge.ChallengeInitPayload;

import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a network data source for processing a challenge.
 */
public interface ChallengeRepository {

  /**
   * A network operation that asks for a challenge.
   *
   * @param context Android context to retrieve settings.
   * @param challengeType Type of the challenge.
   * @param request Parameters for requesting the challenge.
   * @return The details for solving the challenge.
   * @throws SocketTimeoutException the network request timed out.
   * @throws EngageException unexpected response from the server.
   * @throws Throwable anything else thrown by the implementation.
   */
  @Nullable ChallengeInitResponse fetchChallenge(@NotNull Context context, @NotNull ChallengeType challengeType, @NotNull ChallengeInitPayload request) throws SocketTimeoutException, EngageException, Throwable;

  /**
   * A network operation that submits a resolution for a challenge.
   *
   * @param context Android context to retrieve settings.
   * @param challengeType Type of the challenge.
   * @param key Challenge key
   * @param answer Challenge answer
   * @return The result of submitting the challenge.
   * @throws SocketTimeoutException the network request timed out.
   * @throws EngageException unexpected response from the server.
   * @throws Throwable anything else thrown by the implementation.
   */
  @Nullable ChallengeCompResponse submitChallenge(@NotNull Context context, @NotNull ChallengeType challengeType, @NotNull String key, @Nullable String answer) throws SocketTimeoutException, EngageException, Throwable;
}
