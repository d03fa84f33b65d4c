package com.zaltevo.engage.core;

public final class MessageBuilder {
    /**
     * Returns a new StringBuilder seeded with the message; a null message appends the text "null".
     */
    public static StringBuilder newBuilder(final String message) {
        return new StringBuilder().append(message);
    }
}
