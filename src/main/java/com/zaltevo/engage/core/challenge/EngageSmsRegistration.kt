package com.zaltevo.engage.core.challenge

import androidx.annotation.Keep
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.EngageSdk
import com.zaltevo.engage.core.util.log.L

@Keep
@Suppress("unused")
public object EngageSmsRegistration {

    /**
     * Completes a challenge with a given code for the number that challenge
     * has been started with.
     */
    @JvmStatic
    public fun completeWithCode(code: String) {
        L.v("completeWithCode")
        // Does nothing if the SDK is not initialized or no session exists, so a code sent too
        // early is dropped without an error.
        if (EngageApp.isInitialized()) {
            L.d("finishing challenge")
            EngageSdk.sdkSession?.finishRegistration(code)
        }
    }
}
