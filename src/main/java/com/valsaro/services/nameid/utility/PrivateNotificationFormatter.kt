/*
 * Formats notifications for a private caller. The title is the fixed private-caller string
 * resource and the body is the action text. The summary joins title and action as "title -
 * action".
 */
package com.valsaro.services.nameid.utility

import android.content.Context

import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.UserPreference

class PrivateNotificationFormatter(private val action: UserPreference.Action, private val bucketId: Int, private val context: Context): NotificationFormatter {
    override fun getContentText(): String = action.actionText(context)
    override fun getContentTitle(): String = context.resources.getString(R.string.private_caller_notification_title)
    override fun getSummary(): String = action.actionText(context).let { actionString ->
        "${context.resources.getString(R.string.private_caller_notification_title)} - $actionString"
    }
}
