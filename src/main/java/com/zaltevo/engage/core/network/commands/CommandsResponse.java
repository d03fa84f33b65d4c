/*
 * Gson model for a response that carries an array of command strings under the commands key.
 */
package com.zaltevo.engage.core.network.commands;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CommandsResponse {
    @SerializedName(value = "commands")
    @Nullable
    private String[] commands;
    
    /**
     * Returns the array itself, which may be null, for example when the JSON lacks the commands
     * key.
     */
    @Nullable
    public final String[] getCommands() {
        return this.commands;
    }
}
