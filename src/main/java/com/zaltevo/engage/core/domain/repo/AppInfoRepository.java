/*
 * Reads the app name and version for a context, which may be null, and records app info: push
 * token, notification and permission status, API key, optional carrier info, and flags for report
 * upload and token refresh.
 */
package com.zaltevo.engage.core.domain.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.EngageException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppInfoRepository {
    @Nullable String getAppName(@NotNull Context context);
    @Nullable String getAppVersion(@NotNull Context context);
    void saveAppInfo(@NotNull Context context, @NotNull String token, boolean hasDeviceNotificationPermission, int permissionsStatus, @NotNull String apiKey, @Nullable String carrierInfo, boolean uploadReport, boolean refreshToken) throws EngageException;
    void saveAppName(@NotNull Context context, @NotNull String appName);
}
