package com.zaltevo.engage.core.domain.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.EngageException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppInfoRepository {
    @Nullable String getAppName(@NotNull Context context);
    @Nullable String getAppVersion(@NotNull Context context);
    void saveAppInfo(@NotNull Context context, @NotNull String packageName, boolean isInstalled, int versionCode, @NotNull String versionName, @Nullable String installSource, boolean isManagedApp, boolean isSystemApp) throws EngageException;
    void saveAppName(@NotNull Context context, @NotNull String appName);
}
