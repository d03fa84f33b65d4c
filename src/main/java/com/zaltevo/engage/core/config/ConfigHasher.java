/*
 * Derives an int from a string's hash code, an offset and a multiplier.
 */
package com.zaltevo.engage.core.config;

public final class ConfigHasher {
    public static int computeHash(String str, int offset, int multiplier) {
        // The offset is added before multiplying, and overflow wraps; e.g. a hash of 10 with
        // offset 2 and multiplier 3 gives (10 + 2) * 3 = 36.
        return ((str.hashCode() + offset) * multiplier);
    }
}
