package com.valsaro.services.nameid.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject

/** The name the network shows for this line on outgoing calls, and when it was fetched. */
class CheckName : RealmObject {
    var name: String = ""
    var updated: RealmInstant = RealmInstant.from(0, 0)
}
