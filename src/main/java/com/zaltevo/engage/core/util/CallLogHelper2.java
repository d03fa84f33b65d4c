/*
 * Shared query settings for the system call log: the calls content URI and a projection that reads
 * only the date column of each call.
 */
package com.zaltevo.engage.core.util;

import android.net.Uri;
import android.provider.CallLog;

import org.jetbrains.annotations.NotNull;

public final class CallLogHelper2 {
    @NotNull
    public static final CallLogHelper2 instance = new CallLogHelper2();

    public static final Uri callLogUri = CallLog.Calls.CONTENT_URI;

    @NotNull
    public static final String[] callLogProjection = { "date" };

}
