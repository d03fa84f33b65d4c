/*
 * Record contract for phone numbers: findRecord turns a number-change request into API credentials
 * or null, and saveRecord stores a registered number together with an email.
 */
package com.zaltevo.engage.core.repo;

import com.zaltevo.engage.core.domain.model.ApiCredentials;
import com.zaltevo.engage.core.domain.model.EngageException;
import com.zaltevo.engage.core.domain.model.NumberChangeRequest;
import com.zaltevo.engage.core.domain.model.RegisteredNumber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecordRepository {
  @Nullable ApiCredentials findRecord (@NotNull NumberChangeRequest changeRequest) throws EngageException, Throwable;

  void saveRecord(@NotNull final RegisteredNumber phoneNumber, @NotNull final String email) throws EngageException, Throwable;
}
