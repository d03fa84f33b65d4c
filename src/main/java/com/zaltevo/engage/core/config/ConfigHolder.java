/*
 * Holds no state, and its only constructor just calls the Object constructor.
 */
package com.zaltevo.engage.core.config;

public final class ConfigHolder {
    public ConfigHolder() {
        super();
    }
}
