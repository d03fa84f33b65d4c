/*
 * Executor that runs each task on the Android main thread by posting it to a handler bound to the
 * main looper.
 */
package com.zaltevo.engage.core.domain.usecase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainThreadExecutor implements Executor {
    @NotNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    @Override
    public void execute(@Nullable Runnable command) {
        // A null task is dropped silently instead of being posted.
        if (command == null) {
            return;
        }
        
        // Posting only queues the task, so it runs later on the main thread and not inside
        // execute.
        this.mainHandler.post(command);
    }
}
