/*
 * Feeds each stream value to the tracker, which handles it when enabled and reports it as skipped
 * otherwise. Completion and errors are passed on to the tracker's hooks.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.observers.DisposableObserver

class FoTrackerSubscribeClosure5 : DisposableObserver<Any>() {

    lateinit var tracker: FoTracker<Any>

    override fun onComplete() {
        tracker.onComplete()
    }

    override fun onError(e: Throwable) {
        tracker.onError(e)
    }

    override fun onNext(t: Any) {
        if (tracker.isEnabled()) {
            tracker.handleEvent(t)
        } else {
            tracker.onEventSkipped(t)
        }
    }
}
