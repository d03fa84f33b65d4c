/*
 * Manages registered contacts: listing them, updating or deleting them one at a time, clearing all
 * of them for a context, syncing them with a registration token, and looking up API credentials
 * for a number change request.
 */
package com.zaltevo.engage.core.domain.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.ApiCredentials;
import com.zaltevo.engage.core.domain.model.EngageException;
import com.zaltevo.engage.core.domain.model.NumberChangeRequest;
import com.zaltevo.engage.core.domain.model.RegisteredNumber;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContactRepository {
    void deleteContact(@NotNull RegisteredNumber number);
    void clearContacts(@NotNull Context context);
    void syncContact(@NotNull Context context, @NotNull String registrationToken);
    /**
     * May return null or throw EngageException, so callers must handle both outcomes.
     */
    @Nullable ApiCredentials findContactContent(@NotNull Context context, @NotNull NumberChangeRequest changeRequest) throws EngageException;
    @NotNull List<RegisteredNumber> getContacts(@NotNull Context context);
    /**
     * Only this update and the credential lookup declare EngageException; deleting, clearing,
     * syncing and listing declare no checked exception.
     */
    void updateContact(@NotNull RegisteredNumber registeredNumber, @NotNull String registrationToken) throws EngageException;
}
