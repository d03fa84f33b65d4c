/*
 * Builds notification text for a number. When a contact or caller-ID name is known, the name
 * leads. Otherwise the displayed number leads, and the action text is appended in both cases.
 */
package com.valsaro.services.nameid.utility

import android.content.Context

import com.valsaro.services.nameid.model.Contact
import com.valsaro.services.nameid.model.UserPreference

class PnbNotificationFormatter(private val displayNumber: String, private val callerIdName: String?, private val action: UserPreference.Action, private val contact: Contact?, private val context: Context): NotificationFormatter {
    /**
     * When a name exists, the title already shows it, so the body gives number and action, for
     * example "555 - Blocked". Without a name, the title is the number and the body is the action
     * alone.
     */
    override fun getContentText(): String = action.actionText(context).let { actionString ->
        contactName().takeUnless { nameString -> nameString.isNullOrBlank() }?.let { nameString -> "$displayNumber - $actionString" } ?: actionString
    }
    override fun getContentTitle(): String = contactName().let { it.takeUnless { it.isNullOrBlank() } ?: displayNumber }
    override fun getSummary(): String = action.actionText(context).let { actionString ->
        contactName().takeUnless { it.isNullOrBlank() }?.let { nameString -> "$nameString - $actionString" } ?: "$displayNumber - $actionString"
    }

    /**
     * The contact's name wins whenever it is non-null, even if blank. In that case callerIdName is
     * not consulted, and callers treat the result as having no name.
     */
    private fun contactName(): String? = contact?.name ?: callerIdName
}
