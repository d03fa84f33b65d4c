/*
 * Gson model holding one string, serialized under the additionalProperties key.
 */
package com.zaltevo.engage.core.network.analytics;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsRequest {
    @SerializedName(value = "additionalProperties")
    @NotNull
    private String additionalProperties;
}
