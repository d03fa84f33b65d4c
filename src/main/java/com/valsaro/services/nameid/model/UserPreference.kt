package com.valsaro.services.nameid.model

import android.content.Context
import androidx.annotation.StringRes
import com.valsaro.services.nameid.R

/**
 * A user preference (PNB list entry) for one number: allow, block or send to voicemail.
 */
interface UserPreference {
    var isPending: Boolean
    var isPendingDelete: Boolean
    var preferenceId: String?
    var state: Int
    var e164Number: String
    var action: Int
    val commEventType: Int
    var callerId: String

    fun copy(): UserPreference
    fun buildCallerForSetting(e164Number: String): Caller
    fun tryGetDisplayString(): String
    fun tryGetManageSortName(): String?

    /**
     * The action of a preference; values are the dispositions of Constants.Disposition.
     */
    enum class Action(val value: Int, @StringRes private val textRes: Int) {
        APPROVED(0, R.string.general_allowed),
        BLOCKED(1, R.string.general_blocked),
        VOICEMAIL(3, R.string.send_to_voicemail),
        NONE(-1, 0);

        fun actionText(context: Context): String = if (textRes == 0) "" else context.getString(textRes)

        companion object {
            @JvmStatic
            fun fromValue(value: Int): Action = values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
