package com.valsaro.services.nameid.utility

import android.content.Context
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType

/**
 * Records the user's steps through the app (named events), locally to the log.
 */
class EventManager {

    fun logEvent(context: Context?, name: String) {
        LogUtil.debug("EventManager", "event: $name")
    }

    /** Records a call that came in with the activity log, named by its disposition. */
    fun handleActivityItem(context: Context?, item: ActivityItem) {
        logEvent(context, "activity_item_" + CallType.fromValue(item.type).name.lowercase())
    }

    fun postActivityItem(context: Context?, item: ActivityItem) = handleActivityItem(context, item)

    /** Records a change of a block, allow or voicemail setting, named by its action. */
    fun trackUserPreference(preference: UserPreference) {
        logEvent(null, "user_preference_" + UserPreference.Action.fromValue(preference.action).name.lowercase())
    }
}
