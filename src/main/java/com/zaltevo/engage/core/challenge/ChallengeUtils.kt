package com.zaltevo.engage.core.challenge

import android.content.Context
import com.zaltevo.engage.core.di.ServiceLocator

internal object ChallengeUtils {
    /** The push token the app last handed to Engage. */
    fun getPushToken(context: Context): String? =
        ServiceLocator.appInfoRepository().getAppName(context.applicationContext)
}
