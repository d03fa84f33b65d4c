/*
 * Builds notification text for a number marked as likely scam. The title is the scam category
 * string, the content text joins the display number with the action's text, and the summary joins
 * title and content, for example "title - number - action".
 */
package com.valsaro.services.nameid.utility

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.UserPreference

@StabilityInferred(parameters = 0)
class ScamNotificationFormatter(
    private val displayNumber: String, private val action: UserPreference.Action,
    private val context: Context,
    private val bucketId: Int
) : NotificationFormatter {
    override fun getContentText(): String {
        val action = action.actionText(context)
        return "$displayNumber - $action"
    }

    override fun getContentTitle(): String {
        return context.getString(R.string.category_name_scam_likely)
    }

    override fun getSummary(): String {
        return "${getContentTitle()} - ${getContentText()}"
    }
}
