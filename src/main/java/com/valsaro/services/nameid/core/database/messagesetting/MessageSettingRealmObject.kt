/*
 * Stores one message setting per e164Number in Realm under the schema name MessageSetting, and
 * each constructor parameter seeds the mutable field of the same name.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.model.UserPreference
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey

@PersistedName(name = "MessageSetting")
class MessageSettingRealmObject(
    e164Number: String? = null,
    action: Int = UserPreference.Action.NONE.value,
    preferenceId: String? = null,
    pending: Boolean = false,
    state: Int = 0,
    callerId: String? = ""
) : RealmObject {
    /**
     * The key is nullable, so at most one stored object may have a null e164Number.
     */
    @PrimaryKey
    var e164Number: String? = e164Number
    /**
     * The action is stored as an Int value.
     */
    var action: Int = action
    var preferenceId: String? = preferenceId
    var pending: Boolean = pending
    var state: Int = state
    var callerId: String? = callerId

    // No-argument constructor used by Realm to create managed instances
    private constructor() : this(null)
}
