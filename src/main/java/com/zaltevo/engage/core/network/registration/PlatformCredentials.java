/*
 * Gson model for credentials, an API key and a platform identifier, read through getters.
 */
package com.zaltevo.engage.core.network.registration;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class PlatformCredentials {
    /**
     * Both fields are marked non-null, but Gson does not check this, so a key missing from the
     * JSON leaves its field null.
     */
    @SerializedName(value = "apiKey")
    @NotNull
    private String apiKey;
    @SerializedName(value = "platformIdentifier")
    @NotNull
    private String platformIdentifier;
    
    @NotNull
    public final String getApiKey() {
        return this.apiKey;
    }
    
    @NotNull
    public final String getPlatformIdentifier() {
        return this.platformIdentifier;
    }
}
