package com.valsaro.services.nameid.settings.vbc

import com.google.firebase.messaging.FirebaseMessaging
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.StartApp.Companion.backend
import com.valsaro.services.nameid.StartApp.Companion.waitFor
import com.valsaro.services.nameid.services.deliverPush

/** The device's number as Engage registers it. */
const val ENGAGE_NUMBER = "+" + StartApp.DEVICE_MSISDN

/**
 * Engage sends a registration's challenge code to the device's push token; FCM delivers it to the app's messaging
 * service.
 */
fun deliverEngagePush() {
    val token = FirebaseMessaging.getInstance().token.result
    val push = waitFor(10_000) { backend.engage.pushesFor(token).firstOrNull() }
    deliverPush(push)
}
