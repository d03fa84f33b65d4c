/*
 * Turns phone-state broadcasts into call events for IncomingCallHandler by comparing each new
 * state with the last one saved in the "cyd_storage" shared preferences. A broadcast carrying the
 * incoming-number extra is mapped to a CallStateMapper number and the new state is stored. When
 * the state has changed, the transition chooses a handler call: new call, multi-call, answered,
 * ignored, ended or hide overlay.
 */
package com.zaltevo.engage.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.zaltevo.engage.core.util.log.L

/**
 * Class used as [BroadcastReceiver] for listening to phone state change events.
 */
class PhoneStateReceiver() : BroadcastReceiver() {
    /**
     * Triggers when a phone state change event is delivered. Processes it accordingly.
     *
     * @param context Context of the application
     * @param intent Intent which caused the broadcast
     */
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
        // In these cases the stored previous state is left untouched.
        if (context == null || intent == null || !EngageApp.isInitialized()) {
            return
        }
        val handler = IncomingCallHandler.instance
        // Broadcasts without the incoming-number extra are ignored and do not update the stored
        // state.
        if (intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
            val extraState: String? = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            val lastState: String? = context.applicationContext.getSharedPreferences(
                "cyd_storage",
                0,
            ).getString(
                "engage_phone_state",
                null,
            )
            // A missing or unknown stored string maps to STATE_IDLE, e.g. a null stored value with
            // EXTRA_STATE_RINGING gives previous 1 and current 2, a new call.
            val previous: Int = CallStateMapper.getIntFromString(lastState)
            val current: Int = CallStateMapper.getIntFromString(extraState)
            // Idle is stored as null, which getIntFromString reads back as STATE_IDLE;
            // toCallStateName is only reached for ringing or offhook, so it never throws here.
            val phoneState: String? =
                if (current == com.zaltevo.engage.core.CallStateMapper.STATE_IDLE) {
                    null
                } else {
                    com.zaltevo.engage.core.CallStateMapper.toCallStateName(current)
                }
            // Saved before the transition is handled, so the next broadcast compares against this
            // state.
            context.applicationContext.getSharedPreferences(
                "cyd_storage",
                0,
            ).edit().putString(
                "engage_phone_state",
                phoneState,
            ).apply()
            // A repeated broadcast with the same state triggers nothing.
            if (previous != current) {
                if (previous == com.zaltevo.engage.core.CallStateMapper.STATE_IDLE &&
                    current == com.zaltevo.engage.core.CallStateMapper.STATE_RINGING
                ) {
                    L.i("new call started")
                    handler.handleIncomingCall(context, intent, false)
                } else if (previous == com.zaltevo.engage.core.CallStateMapper.STATE_RINGING &&
                    current == com.zaltevo.engage.core.CallStateMapper.STATE_OFFHOOK
                ) {
                    // Call is answered
                    L.i("call answered")
                    handler.endCall(context, 2)
                } else if (previous == com.zaltevo.engage.core.CallStateMapper.STATE_RINGING &&
                    current == com.zaltevo.engage.core.CallStateMapper.STATE_IDLE
                ) {
                    // Call stopped ringing without being answered
                    L.i("call ignored")
                    handler.endCall(context, 3)
                } else if (previous == com.zaltevo.engage.core.CallStateMapper.STATE_OFFHOOK &&
                    current == com.zaltevo.engage.core.CallStateMapper.STATE_RINGING
                ) {
                    // Multiple call
                    L.i("multi call started")
                    // True marks a call ringing while another call is already offhook.
                    handler.handleIncomingCall(context, intent, true)
                } else if (previous == com.zaltevo.engage.core.CallStateMapper.STATE_OFFHOOK &&
                    current == com.zaltevo.engage.core.CallStateMapper.STATE_IDLE
                ) {
                    // Call was ended
                    L.i("call ended")
                    // Offhook to idle cleans pending calls instead of calling endCall.
                    handler.cleanupPendingCalls(context.applicationContext)
                } else {
                    L.i("hiding overlay")
                    // The only change left here is idle to offhook, 1 to 3, which calls endCall
                    // with 1.
                    handler.endCall(context, 1)
                }
            }
        }
    }
}
