package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting

fun CallerSettingRealmObject.toCallerSetting(): CallerSetting = CallerSetting().apply {
    this@toCallerSetting.e164Number?.let { setE164Number(it) }
    setAction(this@toCallerSetting.action)
    this@toCallerSetting.preferenceId?.let { setPreferenceId(it) }
    setPending(this@toCallerSetting.pending)
    setPendingDelete(this@toCallerSetting.pendingDelete)
    setState(this@toCallerSetting.state)
    setFromMigration(this@toCallerSetting.fromMigration)
    this@toCallerSetting.callerId?.let { setCallerId(it) }
}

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
