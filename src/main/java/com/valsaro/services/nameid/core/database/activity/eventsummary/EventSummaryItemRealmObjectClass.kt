package com.valsaro.services.nameid.core.database.activity.eventsummary

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A day's summary of the messages and calls from one number, as stored in Realm. */
class EventSummaryItemRealmObject : RealmObject {
    @PrimaryKey
    var id: String? = null
    var date: RealmInstant? = null
    var lastActivityTimeStamp: RealmInstant? = null
    var originatingNumber: String? = null
    var name: String? = null
    var lastBucketId: Int = 0
    var disposition: Int = 0
    var messageCountReceived: Int = 0
    var messageLastDateReceived: RealmInstant? = null
    var messageCountBlocked: Int = 0
    var messageLastDateBlocked: RealmInstant? = null
    var callCountReceived: Int = 0
    var callLastDateReceived: RealmInstant? = null
    var callCountBlocked: Int = 0
    var callLastDateBlocked: RealmInstant? = null
    var callCountForwarded: Int = 0
    var callLastDateForwarded: RealmInstant? = null
    var callCountVoicemail: Int = 0
    var callLastDateVoicemail: RealmInstant? = null
    var deleteRecord: Boolean? = null
}
