package com.zaltevo.focore.analytics_core

/**
 *
 * @param T Type of transformed event
 */
abstract class FoTracker<T> {
    /**
     * Starts disabled; FoTrackerSubscribeClosure sets it from each enabled-state emission, and
     * FoTrackerSubscribeClosure5 reads it to choose between handling and skipping.
     */
    private var enabled = false
    /**
     * Every bit set here must also be set in an event's flags for the event to pass.
     */
    private var mask = 0

    /**
     * Transforms an [FoEvent] to an [T], or another event type.
     *
     * Required
     *
     * @param event to be transformed as an [FoEvent]
     * @return transformed event
     */
    internal abstract fun transformEvent(event: FoEvent): T

    /**
     * Handles the transformed event in some meaningful way, such as logging, aggregating, or
     * printing.
     *
     * Required
     *
     * @param tEvent the transformed event to be handled
     */
    internal abstract fun handleEvent(tEvent: T)

    /**
     * Used for filtering events.
     *
     * Default
     *
     * @param event to be filtered
     * @return true if the FoEvent should be passed through, false otherwise
     */
    internal open fun filterEvents(event: FoEvent): Boolean {
        val flags: Int = event.getFlags()
        // Mask 0b0100 passes flags 0b0110 but not 0b0011; mask 0 passes every event.
        return (flags and mask) == mask
    }

    internal fun isEnabled(): Boolean {
        return enabled
    }

    internal fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Used to log an error that occurred because of either the user's implementation of
     * [transformEvent] or [handleEvent].
     *
     * Default
     *
     * @param throwable the error that occurred
     */
    internal open fun onError(throwable: Throwable) {}

    /**
     * Called once all events have been piped through the logger.
     *
     * Default
     */
    internal open fun onComplete() {}

    /**
     * Logs a transformed event. Does nothing by default.
     */
    internal open fun logEvent(tEvent: T) {}

    /**
     * Called whenever the analytics system is enabled
     *
     * Default
     */
    internal open fun onEnabled() {}

    /**
     * Called whenever the analytics system is disabled
     *
     * Default
     */
    internal open fun onDisabled() {}

    /**
     * Called whenever an event is discarded because the analytics system is disabled.
     *
     * For example, onEventSkipped is called if an event is received when the analytics system is disabled.
     *
     * Default
     */
    internal open fun onEventSkipped(tEvent: T) {}
}
