/*
 * Supplies the SDK configuration, which may be null, plus a device id for a context, extra
 * metadata looked up by key, and a setter for the cleanup worker interval.
 */
package com.zaltevo.engage.core.config;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EngageConfigProvider {
    @Nullable
    public abstract EngageConfig getEngageConfig();
    
    public abstract int setCleanupWorkerTimeInterval(int p0);
    
    @NotNull
    public abstract String getDeviceId(@NotNull Context p0);
    
    @Nullable
    public abstract Object getExtraMetadata(@NotNull String p0);
}
