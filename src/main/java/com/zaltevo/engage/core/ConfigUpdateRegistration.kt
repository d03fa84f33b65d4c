package com.zaltevo.engage.core

import androidx.annotation.Keep

/**
 * Object responsible for registering an update listener that is notified when the
 * Engage configuration is updated.
 *
 * @see OnConfigUpdateReceived Interface that defines the callback for config update reception events.
 */
@Keep
object ConfigUpdateRegistration {
    /**
     * Holds at most one listener; registering replaces the previous one, and null clears it.
     */
    var updateListener: OnConfigUpdateReceived? = null

    /**
     * Registers a listener to receive notifications when the configuration is updated.
     *
     * The listener will be notified via the `onReceived()` method of the
     * [OnConfigUpdateReceived] interface. Passing null clears the current listener.
     *
     * @param listener The listener to be registered for configuration update notifications.
     */
    @JvmStatic
    fun registerListener(listener: OnConfigUpdateReceived?) {
        updateListener = listener
    }

    /**
     * Interface for receiving notifications when the configuration is updated.
     *
     * It provides a single method `onReceived()` that is invoked when the configuration
     * update is received.
     */
    @Keep
    interface OnConfigUpdateReceived {
        /**
         * Called when the configuration update is received.
         */
        fun onReceived()
    }
}
