package com.valsaro.services.nameid.analytics.firebaseanalytics

import com.valsaro.services.nameid.utility.LogUtil

/**
 * The app's named analytics events with their parameters (pairs of keys and values), logged locally.
 */
class FirebaseAnalyticsWrapper {

    fun logEvent(name: String, keys: Array<String>, values: Array<String>) {
        LogUtil.debug("FirebaseAnalyticsWrapper", "$name: ${keys.zip(values).joinToString()}")
    }
}
