package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType

/** A scam call that reached the user (counted as "scam likely"). */
val ActivityItem.isScamLikely: Boolean
    get() = isScammer && type != CallType.BLOCKED.value

/** A scam call that was blocked. */
val ActivityItem.isScamBlocked: Boolean
    get() = isScammer && type == CallType.BLOCKED.value
