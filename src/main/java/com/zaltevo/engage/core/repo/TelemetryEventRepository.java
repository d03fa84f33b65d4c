/*
 * Sends batches of telemetry events along with request info; retryEvents takes the same arguments
 * as sendEvents, and both report failure by throwing EngageException.
 */
package com.zaltevo.engage.core.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.EngageException;
import com.zaltevo.engage.core.repo.model.EngageRequestInfo;
import com.zaltevo.engage.core.service.analytics.TelemetryEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a data source for sending telemetry events.
 */
public interface TelemetryEventRepository {
    void sendEvents(@NotNull Context context, @NotNull List<TelemetryEvent> events, @NotNull EngageRequestInfo requestInfo) throws EngageException;

    void retryEvents(@NotNull Context context, @NotNull List<TelemetryEvent> events, @NotNull EngageRequestInfo requestInfo) throws EngageException;
}
