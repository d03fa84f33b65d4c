/*
 * Wraps ActivityItem and EventSummaryItem in immutable Parcelable data classes so their values can
 * be written to and read from an Android Parcel. Each wrapper has a companion factory that reads a
 * source item into constructor arguments, and a to* method that creates a new source object and
 * sets its properties back with apply. Both wrappers extend one sealed parent, so code holding
 * either kind can branch on it with when. The conversions keep no shared state and can be called
 * in any order.
 */
package com.valsaro.services.nameid.model.activity

import android.os.Parcelable
import com.valsaro.services.nameid.model.Contact
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Declares no members of its own; it groups the parcelable item types so a when over them can be
 * exhaustive without an else branch.
 */
sealed class ParcelableActivityDisplayable {

    @Parcelize
    data class ParcelableActivityItem(val id: String,
                                      val date: Date = Date(),
                                      val type: Int = CallType.UNKNOWN.value,
                                      val unread: Boolean = false,
                                      val isEmail: Boolean = false,
                                      val reported: Boolean = false,
                                      val e164Number: String,
                                      val bucketId: Int = -1,
                                      val callerType: String?,
                                      val callerName: String?,
                                      val deleteRecord: Boolean = false,
                                      val callerVerified: Boolean = false,
                                      val controlNumber: Int,
                                      val contact: Contact? = null) : ParcelableActivityDisplayable(), Parcelable {
        /**
         * Creates an ActivityItem with its no-argument constructor and copies each property over.
         * The this@ParcelableActivityItem labels are needed because inside apply a bare name
         * resolves to the ActivityItem receiver first, so id = id would assign the target's own
         * value back to itself.
         */
        fun toActivityItem(): ActivityItem {
            return ActivityItem().apply {
                id = this@ParcelableActivityItem.id
                date = this@ParcelableActivityItem.date
                type = this@ParcelableActivityItem.type
                isUnread = this@ParcelableActivityItem.unread
                // The email flag is set by calling setIsEmail rather than by property assignment,
                // unlike the other Boolean flags in this block.
                setIsEmail(this@ParcelableActivityItem.isEmail)
                isReported = this@ParcelableActivityItem.reported
                e164Number = this@ParcelableActivityItem.e164Number
                bucketId = this@ParcelableActivityItem.bucketId
                callerType = this@ParcelableActivityItem.callerType
                callerName = this@ParcelableActivityItem.callerName
                deleteRecord = this@ParcelableActivityItem.deleteRecord
                isCallerVerified = this@ParcelableActivityItem.callerVerified
                controlNumber = this@ParcelableActivityItem.controlNumber
                contact = this@ParcelableActivityItem.contact
            }
        }

        companion object {
            /**
             * Passes all fourteen arguments positionally, so no default is used here and the order
             * must match the constructor exactly. Swapping two parameters of the same type, such
             * as the Boolean flags unread, isEmail and reported, would still compile but mix up
             * their values.
             */
            fun fromActivityItem(item: ActivityItem): ParcelableActivityItem {
                return ParcelableActivityItem(item.id, item.date, item.type, item.isUnread, item.isEmail, item.isReported, item.e164Number, item.bucketId, item.callerType, item.callerName, item.deleteRecord, item.isCallerVerified, item.controlNumber, item.contact)
            }
        }
    }

    /**
     * Parceled the same way as ParcelableActivityItem. When omitted, lastBucketId and disposition
     * default to -10101, every count to 0 and every last-date field to null.
     */
    @Parcelize
    data class ParcelableEventSummaryItem(val id: String,
                                          val date: Date = Date(),
                                          val lastActivityTimestamp: Date? = null,
                                          val originatingNumber: String = "",
                                          val name: String = "",
                                          val lastBucketId: Int = -10101,
                                          val disposition: Int = -10101,
                                          val messageCountReceived: Int = 0,
                                          val messageLastDateReceived: Date? = null,
                                          val messageCountBlocked: Int = 0,
                                          val messageLastDateBlocked: Date? = null,
                                          val callCountReceived: Int = 0,
                                          val callLastDateReceived: Date? = null,
                                          val callCountBlocked: Int = 0,
                                          val callLastDateBlocked: Date? = null,
                                          val callCountForwarded: Int = 0,
                                          val callLastDateForwarded: Date? = null,
                                          val callCountVoicemail: Int = 0,
                                          val callLastDateVoicemail: Date? = null,
                                          val contact: Contact? = null) : ParcelableActivityDisplayable(), Parcelable {
        // Works like toActivityItem: it copies the id, date, number, name, bucket, disposition,
        // each counter and its last date onto a new EventSummaryItem through labelled this
        // references.
        fun toEventSummaryItem(): EventSummaryItem {
            return EventSummaryItem().apply {
                id = this@ParcelableEventSummaryItem.id
                date = this@ParcelableEventSummaryItem.date
                originatingNumber = this@ParcelableEventSummaryItem.originatingNumber
                name = this@ParcelableEventSummaryItem.name
                lastBucketId = this@ParcelableEventSummaryItem.lastBucketId
                disposition = this@ParcelableEventSummaryItem.disposition
                messageCountReceived = this@ParcelableEventSummaryItem.messageCountReceived
                messageLastDateReceived = this@ParcelableEventSummaryItem.messageLastDateReceived
                messageCountBlocked = this@ParcelableEventSummaryItem.messageCountBlocked
                messageLastDateBlocked = this@ParcelableEventSummaryItem.messageLastDateBlocked
                callCountReceived = this@ParcelableEventSummaryItem.callCountReceived
                callLastDateReceived = this@ParcelableEventSummaryItem.callLastDateReceived
                callCountBlocked = this@ParcelableEventSummaryItem.callCountBlocked
                callLastDateBlocked = this@ParcelableEventSummaryItem.callLastDateBlocked
                callCountForwarded = this@ParcelableEventSummaryItem.callCountForwarded
                callLastDateForwarded = this@ParcelableEventSummaryItem.callLastDateForwarded
                callCountVoicemail = this@ParcelableEventSummaryItem.callCountVoicemail
                callLastDateVoicemail = this@ParcelableEventSummaryItem.callLastDateVoicemail
                contact = this@ParcelableEventSummaryItem.contact
            }
        }

        companion object {
            /**
             * Fills the third parameter, lastActivityTimestamp, from item.timeStamp and every
             * other parameter from the property of the matching name. The call has twenty
             * positional arguments, with long runs of Int and Date? values. Reordering the
             * constructor would still compile but would silently shift counts or dates into the
             * wrong fields.
             */
            fun fromEventSummaryItem(item: EventSummaryItem): ParcelableEventSummaryItem {
                return ParcelableEventSummaryItem(item.id, item.date, item.timeStamp, item.originatingNumber, item.name, item.lastBucketId, item.disposition, item.messageCountReceived, item.messageLastDateReceived, item.messageCountBlocked, item.messageLastDateBlocked, item.callCountReceived, item.callLastDateReceived, item.callCountBlocked, item.callLastDateBlocked, item.callCountForwarded, item.callLastDateForwarded, item.callCountVoicemail, item.callLastDateVoicemail, item.contact)
            }
        }
    }
}
