package com.valsaro.services.nameid.core.domain.usecase.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import java.time.Instant
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** Scam counters per day: scam calls that got through count as "likely", blocked ones as "blocked". */
class ScamCounterRulesTest {
    private val day1 = Instant.parse("2026-12-01T00:00:00Z")
    private val day2 = Instant.parse("2026-12-02T00:00:00Z")

    private fun call(type: CallType, bucketId: Int = CallerDetailsData.BUCKET_SCAM) =
        ActivityItem().also { it.type = type.value; it.bucketId = bucketId }

    @Test
    fun newScamCallsAddToTheirDayOrStartANewOne() {
        val existing = ScamCounter(Date.from(day1), 1, 1)
        val merged = mergeCounters(listOf(existing), mapOf(
            day1 to listOf(call(CallType.APPROVED), call(CallType.BLOCKED), call(CallType.BLOCKED), call(CallType.APPROVED, bucketId = 2)),
            day2 to listOf(call(CallType.VOICEMAIL), call(CallType.BLOCKED, bucketId = CallerDetailsData.BUCKET_NONE)),
        ))

        assertEquals(listOf(ScamCounter(Date.from(day1), 2, 3), ScamCounter(Date.from(day2), 1, 0)), merged)
    }
}
