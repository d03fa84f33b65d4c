package com.valsaro.services.nameid.core.database.callersetting

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A block/allow preference for one number, as stored in Realm. */
class CallerSettingRealmObject(
    @PrimaryKey var e164Number: String? = null,
    var action: Int = 0,
    var preferenceId: String? = null,
    var pending: Boolean = false,
    var pendingDelete: Boolean = false,
    var state: Int = 0,
    var fromMigration: Boolean = false,
    var callerId: String? = null,
) : RealmObject
