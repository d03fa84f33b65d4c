/*
 * Converts between the Realm storage object and the CallerSetting model field by field, and both
 * write paths and the settings flow depend on these two functions.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting

/**
 * Nullable strings are copied only when non-null, so a null e164Number, preferenceId or callerId
 * leaves the value that CallerSetting() starts with.
 */
fun CallerSettingRealmObject.toCallerSetting(): CallerSetting = CallerSetting().apply {
    this@toCallerSetting.e164Number?.let { e164Number = it }
    action = this@toCallerSetting.action
    this@toCallerSetting.preferenceId?.let { preferenceId = it }
    isPending = this@toCallerSetting.pending
    isPendingDelete = this@toCallerSetting.pendingDelete
    state = this@toCallerSetting.state
    setFromMigration(this@toCallerSetting.fromMigration)
    this@toCallerSetting.callerId?.let { callerId = it }
}

/**
 * Copies every field straight across, with no null checks.
 */
fun CallerSetting.toRealmObject(): CallerSettingRealmObject = CallerSettingRealmObject(
    e164Number = e164Number,
    action = action,
    preferenceId = preferenceId,
    pending = isPending,
    pendingDelete = isPendingDelete,
    state = state,
    fromMigration = isFromMigration,
    callerId = callerId,
)
