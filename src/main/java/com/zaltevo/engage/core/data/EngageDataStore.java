/*
 * Persistence contract for the SDK's local store: registration state held as a rich push message,
 * scheduled content with its ids and tags, commands grouped by key or package, registered and
 * orphan contacts, and telemetry events. Every operation reports storage failures as
 * EngageInternalException, so callers must handle that checked exception on each read and write.
 * List reads are declared non-null, so an empty result is an empty list rather than null. The two
 * single-item reads, getRegistrationState and findContent, are the only ones that may return null.
 */
package com.zaltevo.engage.core.data;

import com.zaltevo.engage.core.domain.model.ContactIdAndTid;
import com.zaltevo.engage.core.domain.model.CvidAndTid;
import com.zaltevo.engage.core.domain.model.EngageContent;
import com.zaltevo.engage.core.domain.model.EngageContentMetadata;
import com.zaltevo.engage.core.domain.model.PushMessage;
import com.zaltevo.engage.core.domain.model.RegisteredNumber;
import com.zaltevo.engage.core.service.analytics.TelemetryEvent;
import com.zaltevo.engage.core.util.exception.EngageInternalException;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EngageDataStore {
    void clearAll() throws EngageInternalException;
    @Nullable PushMessage.RichPushMessage getRegistrationState() throws EngageInternalException;
    @NotNull List<CvidAndTid> getAllContents() throws EngageInternalException;
    @NotNull List<String> getCommandsByPackage(@NotNull String appsPackageName) throws EngageInternalException;
    @NotNull List<ContactIdAndTid> findContentsByIds(@NotNull List<String> ids) throws EngageInternalException;
    void saveRegistrationState(@NotNull PushMessage.RichPushMessage richPushMessage) throws EngageInternalException;
    @NotNull List<CvidAndTid> getPendingContents() throws EngageInternalException;
    /**
     * startAt is passed as a long alongside the content; scheduling and validity checks are
     * separate calls, so saving content here does not check it.
     */
    void scheduleContent(@NotNull EngageContent engageContent, long startAt) throws EngageInternalException;
    boolean isContentValid(@NotNull EngageContentMetadata engageContentMetadata) throws EngageInternalException;
    @NotNull List<RegisteredNumber> getOrphanContacts() throws EngageInternalException;
    /**
     * Removes stored entries older than the epoch-millisecond cutoff given.
     */
    void deleteOlderThan(long epochMillis) throws EngageInternalException;
    void removeContent(@NotNull EngageContent engageContent) throws EngageInternalException;
    /**
     * Removes by key, while removeContent takes the whole content object.
     */
    void removeContentById(@NotNull String key) throws EngageInternalException;
    @NotNull List<String> getContentIds() throws EngageInternalException;
    void upsertRegistrationStatus(@NotNull RegisteredNumber registeredNumber) throws EngageInternalException;
    void deleteContents(@NotNull List<String> ids) throws EngageInternalException;
    void saveCommands(@NotNull String key, @NotNull List<String> ids) throws EngageInternalException;
    @NotNull List<CvidAndTid> getContentsByTag(@NotNull String packageName) throws EngageInternalException;
    @NotNull List<String> getCommandsFor(@NotNull String key) throws EngageInternalException;
    @Nullable EngageContent findContent(@NotNull String id) throws EngageInternalException;
    void flushDatabase() throws EngageInternalException;
    void saveTelemetry(@NotNull List<TelemetryEvent> list) throws EngageInternalException;
}
