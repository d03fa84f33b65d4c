package com.valsaro.services.nameid.core.database.activity.activityitem

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A call or message of the activity log as stored in Realm. */
class ActivityItemRealmObject(
    @PrimaryKey var controlNumber: Int = 0,
    var id: String? = null,
    var date: RealmInstant? = null,
    var type: Int = 0,
    var unread: Boolean = false,
    var isEmail: Boolean = false,
    var reported: Boolean = false,
    var e164Number: String? = null,
    var bucketId: Int = 0,
    var callerType: String? = null,
    var callerName: String? = null,
    var callerVerified: Boolean = false,
    var deleteRecord: Boolean? = null,
) : RealmObject
