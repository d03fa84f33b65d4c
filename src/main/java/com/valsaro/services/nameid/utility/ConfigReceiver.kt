/*
 * Broadcast receiver that only logs the intent it gets and warns that config is not available.
 */
package com.valsaro.services.nameid.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConfigReceiver : BroadcastReceiver() {
    private val tag = "ConfigReceiver#"

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.debug(tag, "received intent: $intent")
        // Nothing is read from the intent and no state changes.
        LogUtil.warn(tag, "Config only available on mock mata builds!")
    }
}
