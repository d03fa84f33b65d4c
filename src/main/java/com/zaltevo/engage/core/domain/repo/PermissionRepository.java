/*
 * Answers, for a context, whether each of five permissions is held: call log, contacts, display,
 * overlay and phone state.
 */
package com.zaltevo.engage.core.domain.repo;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface PermissionRepository {
    boolean hasCallLogPermission(@NotNull Context context);
    boolean hasContactPermission(@NotNull Context context);
    boolean hasDisplayPermission(@NotNull Context context);
    boolean hasOverlayPermission(@NotNull Context context);
    boolean hasPhoneStatePermission(@NotNull Context context);
}
