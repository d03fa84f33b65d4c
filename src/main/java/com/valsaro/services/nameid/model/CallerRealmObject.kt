package com.valsaro.services.nameid.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A caller's looked-up details, as stored in Realm. */
class CallerRealmObject : RealmObject {
    @PrimaryKey
    var id: String = ""
    var e164Number: String? = null
    var name: String? = null
    var numberAsInput: String? = null
    var isEmail: Boolean = false
    var categorySuppressed: Boolean = false
    var nameSuppressed: Boolean = false
    var bucketId: Int = 0
    var date: RealmInstant? = null
    var carrierName: String? = null
    var lineType: String? = null
}
