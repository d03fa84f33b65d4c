/*
 * Observes a Boolean enabled stream and copies each value onto the tracker, then calls its enable
 * or disable hook.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.observers.DisposableObserver

class FoTrackerSubscribeClosure : DisposableObserver<Any>() {

    lateinit var tracker: FoTracker<*>

    override fun onComplete() {}
    override fun onError(e: Throwable) {}
    override fun onNext(t: Any) {
        // Any value that is not a Boolean throws ClassCastException here.
        onStateChanged((t as Boolean))
    }

    fun onStateChanged(state: Boolean) {
        tracker.setEnabled(state)
        if (state) {
            tracker.onEnabled()
        } else {
            tracker.onDisabled()
        }
    }
}
