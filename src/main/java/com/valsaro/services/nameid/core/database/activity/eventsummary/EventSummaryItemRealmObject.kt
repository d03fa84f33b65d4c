/*
 * Maps event summary records between the database object and the EventSummaryItem model, field by
 * field in both directions. Dates convert between RealmInstant and Date, while counts, bucket id
 * and disposition copy directly. Reading skips null database fields, so the new item keeps its
 * constructor defaults there; writing copies every field, nulls included.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.toRealmInstant

/**
 * Conversions between EventSummaryItemRealmObject (database) and EventSummaryItem
 */
fun EventSummaryItemRealmObject.toItem() = EventSummaryItem().also { item ->
        id?.let { item.id = it }
        // A null stored date leaves the item's default date in place rather than clearing it.
        date?.let { item.date = it.toDate() }
        originatingNumber?.let { item.originatingNumber = it }
        name?.let { item.name = it }
        item.lastBucketId = lastBucketId
        item.disposition = disposition
        item.messageCountReceived = messageCountReceived
        messageLastDateReceived?.let { item.messageLastDateReceived = it.toDate() }
        item.messageCountBlocked = messageCountBlocked
        messageLastDateBlocked?.let { item.messageLastDateBlocked = it.toDate() }
        item.callCountReceived = callCountReceived
        callLastDateReceived?.let { item.callLastDateReceived = it.toDate() }
        item.callCountBlocked = callCountBlocked
        callLastDateBlocked?.let { item.callLastDateBlocked = it.toDate() }
        item.callCountForwarded = callCountForwarded
        callLastDateForwarded?.let { item.callLastDateForwarded = it.toDate() }
        item.callCountVoicemail = callCountVoicemail
        callLastDateVoicemail?.let { item.callLastDateVoicemail = it.toDate() }
        // Collapses the nullable flag to a Boolean: null and false both give false, and only true
        // gives true.
        item.deleteRecord = deleteRecord == true
    }

fun EventSummaryItem.toRealmObject() = EventSummaryItemRealmObject().also { item ->
        item.id = id
        // The date is converted without a null check, unlike the optional last-date fields below.
        item.date = date.toRealmInstant()
        item.originatingNumber = originatingNumber
        item.name = name
        item.lastBucketId = lastBucketId
        item.disposition = disposition
        item.messageCountReceived = messageCountReceived
        // Each optional last date stays null when absent, so a missing date is stored as null.
        item.messageLastDateReceived = messageLastDateReceived?.toRealmInstant()
        item.messageCountBlocked = messageCountBlocked
        item.messageLastDateBlocked = messageLastDateBlocked?.toRealmInstant()
        item.callCountReceived = callCountReceived
        item.callLastDateReceived = callLastDateReceived?.toRealmInstant()
        item.callCountBlocked = callCountBlocked
        item.callLastDateBlocked = callLastDateBlocked?.toRealmInstant()
        item.callCountForwarded = callCountForwarded
        item.callLastDateForwarded = callLastDateForwarded?.toRealmInstant()
        item.callCountVoicemail = callCountVoicemail
        item.callLastDateVoicemail = callLastDateVoicemail?.toRealmInstant()
        // Copied as is; toItem later reads a stored null back as false.
        item.deleteRecord = deleteRecord
    }
