/*
 * Maps scam counter records both ways between the domain ScamCounter and ScamCounterRealmObject,
 * passing both counts through unchanged.
 */
package com.valsaro.services.nameid.core.database.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.toRealmInstant

fun ScamCounterRealmObject.toScamCounter(): ScamCounter = ScamCounter(
    day = day.toDate(),
    scamLikelyCount = scamLikelyCount,
    scamBlockedCount = scamBlockedCount
)

/**
 * Only the day is converted here, with toRealmInstant; toScamCounter reverses it with toDate.
 */
fun ScamCounter.toRealmObject(): ScamCounterRealmObject = ScamCounterRealmObject(
    day = day.toRealmInstant(),
    scamLikelyCount = scamLikelyCount,
    scamBlockedCount = scamBlockedCount
)
