/*
 * Contract for stopping, starting and enabling or disabling a lifecycle, each call taking an
 * Android context.
 */
package com.zaltevo.engage.core.repo;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * A data source for managing lifecycles.
 */
public interface LifecycleRepository {

    void stop(@NotNull Context context);
    void start(@NotNull Context context);
    void setEnabled(@NotNull Context context, boolean state);

}
