package com.valsaro.services.nameid.utility

import android.content.Context

/**
 * Records the user's steps through the app (named events), locally to the log.
 */
class EventManager {

    fun logEvent(context: Context?, name: String) {
        LogUtil.debug("EventManager", "event: $name")
    }
}
