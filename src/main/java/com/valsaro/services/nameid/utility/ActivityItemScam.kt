package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType

/** A scam call that came through: in the scam category, not blocked. */
val ActivityItem.isScamLikely: Boolean
    get() = isScammer && type != CallType.BLOCKED.value

/** A scam call that was blocked. */
val ActivityItem.isScamBlocked: Boolean
    get() = isScammer && type == CallType.BLOCKED.value
