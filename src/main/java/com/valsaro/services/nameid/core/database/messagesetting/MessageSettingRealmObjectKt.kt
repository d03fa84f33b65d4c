/*
 * Converts between MessageSettingRealmObject and the MessageSetting model in both directions,
 * copying six fields one to one.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.model.MessageSetting

fun MessageSettingRealmObject.toMessageSetting() = MessageSetting().also {
    // Null strings are skipped, so the model keeps its own default for e164Number, preferenceId
    // and callerId instead of receiving null.
    e164Number?.let { number -> it.e164Number = number }
    it.action = action
    preferenceId?.let { id -> it.preferenceId = id }
    it.isPending = pending
    it.state = state
    callerId?.let { id -> it.callerId = id }
}

/**
 * The reverse direction passes each value through unchanged, with isPending mapped to pending.
 */
fun MessageSetting.toMessageSettingRealmObject() = MessageSettingRealmObject(
        e164Number = e164Number,
        action = action,
        preferenceId = preferenceId,
        pending = isPending,
        state = state,
        callerId = callerId
)
