package com.valsaro.services.nameid.core.database.scamcounter

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject

/** The scam calls counted on one day, as stored in Realm. */
class ScamCounterRealmObject(
    var day: RealmInstant = RealmInstant.from(0, 0),
    var scamLikelyCount: Int = 0,
    var scamBlockedCount: Int = 0,
) : RealmObject
