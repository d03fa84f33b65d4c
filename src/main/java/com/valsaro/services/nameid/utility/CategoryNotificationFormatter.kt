/*
 * Builds notification strings for a call from its display number, the chosen action and an
 * optional contact. The title is the contact's name, or the bucket's string resource when there is
 * no contact. The text and the summary each add " - " and the action text after the number or the
 * title.
 */
package com.valsaro.services.nameid.utility

import android.content.Context

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.Contact
import com.valsaro.services.nameid.model.UserPreference

class CategoryNotificationFormatter(
    private val displayNumber: String,
    private val action: UserPreference.Action,
    private val context: Context,
    private val bucketId: Int,
    private val contact: Contact?
) : NotificationFormatter {

    override fun getContentText(): String {
        return displayNumber + " - " + action.actionText(context)
    }

    override fun getContentTitle(): String {
        // A null contact falls back to the string resource that Caller maps from bucketId.
        return contact?.name ?: context.getString(Caller.bucketIdToStringRes(bucketId))
    }

    /**
     * With title T and action text A, the summary is "T - A".
     */
    override fun getSummary(): String {
        return getContentTitle() + " - " + action.actionText(context)
    }
}
