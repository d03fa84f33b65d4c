/*
 * Converts between ActivityItemRealmObject and ActivityItem field by field: toActivityItem fills a
 * new ActivityItem and skips a null id or date, while toRealmObject passes thirteen values to the
 * constructor by position.
 */
@file:JvmName("ActivityItemRealmObjectKt")

package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.toRealmInstant

fun ActivityItemRealmObject.toActivityItem() = ActivityItem().apply {
    this.controlNumber = this@toActivityItem.controlNumber
    // A null id leaves the ActivityItem's own default id in place instead of overwriting it.
    this@toActivityItem.id?.let {
        this.id = it
    }
    this@toActivityItem.date?.let {
        this.date = it.toDate()
    }
    this.type = this@toActivityItem.type
    this.isUnread = this@toActivityItem.unread
    this.setIsEmail(this@toActivityItem.isEmail)
    this.isReported = this@toActivityItem.reported
    this.e164Number = this@toActivityItem.e164Number
    this.bucketId = this@toActivityItem.bucketId
    this.callerType = this@toActivityItem.callerType
    this.callerName = this@toActivityItem.callerName
    this.isCallerVerified = this@toActivityItem.callerVerified
    // A null deleteRecord maps to false, because only an explicit true counts.
    this.deleteRecord = this@toActivityItem.deleteRecord == true
}

/**
 * The arguments are positional, so their order must match the ActivityItemRealmObject constructor;
 * date goes through toRealmInstant before it is stored.
 */
fun ActivityItem.toRealmObject() = ActivityItemRealmObject(this.controlNumber,this.id,this.date.toRealmInstant(),this.type,this.isUnread,this.isEmail,this.isReported,this.e164Number,
    this.bucketId,this.callerType,this.callerName,this.isCallerVerified,this.deleteRecord)
