/*
 * Handles telemetry events: storing them locally, listing stored ids, clearing them, and sending
 * or uploading them with a context.
 */
package com.zaltevo.engage.core.domain.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.EngageException;
import com.zaltevo.engage.core.service.analytics.TelemetryEvent;
import com.zaltevo.engage.core.util.exception.EngageConfigException;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TelemetryRepository {
    @NotNull List<String> getTelemetryIds();

    void clearTelemetry();

    /**
     * Only send and upload declare EngageException and EngageConfigException; storing, listing and
     * clearing declare no checked exception.
     */
    void sendTelemetry(@NotNull Context context, @NotNull List<TelemetryEvent> list) throws EngageException, EngageConfigException;

    void storeTelemetry(@NotNull List<TelemetryEvent> list);

    void uploadTelemetry(@NotNull Context context, @NotNull List<TelemetryEvent> list) throws EngageException, EngageConfigException;
}
