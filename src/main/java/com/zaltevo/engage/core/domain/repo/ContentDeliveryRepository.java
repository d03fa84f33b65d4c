/*
 * Delivery-side view of stored content: queued ids for an app package, scheduling with a delay,
 * validity checks on metadata, and removal either one item at a time or by age.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.domain.model.EngageContent;
import com.zaltevo.engage.core.domain.model.EngageContentMetadata;
import com.zaltevo.engage.core.util.exception.EngageInternalException;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ContentDeliveryRepository {
    @NotNull List<String> getQueuedContentIds(@NotNull String appsPackageName);
    void removeContent(@NotNull EngageContent content) throws EngageInternalException;
    void deleteOlderThan(long epochMillis) throws EngageInternalException;
    boolean isContentValid(@NotNull EngageContentMetadata metadata) throws EngageInternalException;
    /**
     * Takes delayMillis where EngageDataStore.scheduleContent takes startAt, and unlike that
     * method it declares no checked exception.
     */
    void scheduleContent(@NotNull EngageContent content, long delayMillis);
}
