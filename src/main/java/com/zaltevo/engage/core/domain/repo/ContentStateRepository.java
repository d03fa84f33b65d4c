/*
 * Saves, reads back and clears a rich push message held as state; the read may return null, and
 * each of the three calls can throw EngageInternalException.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.domain.model.PushMessage;
import com.zaltevo.engage.core.util.exception.EngageInternalException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContentStateRepository {
    void clearState() throws EngageInternalException;
    @Nullable PushMessage.RichPushMessage getState() throws EngageInternalException;
    void saveState(@NotNull PushMessage.RichPushMessage marketingContent) throws EngageInternalException;
}
