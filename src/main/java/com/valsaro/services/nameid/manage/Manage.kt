package com.valsaro.services.nameid.manage

import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.CallType

/**
 * The Manage tab: its lists of numbers (allowed, blocked, sent to voicemail) and the model behind them.
 */
class Manage {

    /** A list page of the Manage tab, with the preference action its numbers carry. */
    sealed class PNBTab(val tabName: String, val action: UserPreference.Action, val disposition: CallType) {
        object Allow : PNBTab("Allow", UserPreference.Action.APPROVED, CallType.APPROVED)
        object Block : PNBTab("Block", UserPreference.Action.BLOCKED, CallType.BLOCKED)
        object Voicemail : PNBTab("Voicemail", UserPreference.Action.VOICEMAIL, CallType.VOICEMAIL)
    }

    /** Whether a managed entry is for calls or for messages. */
    enum class ActivityType { CALL, MESSAGE }

    interface Model {
        fun isActive(): Boolean
        fun refresh()
        fun countItemsForAction(action: Int): Int
        fun trackPnbAdd(page: PNBTab)
    }
}
