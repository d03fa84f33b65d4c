/*
 * Tallies scam-likely and scam-blocked counts for one day, with value equality, hashing and
 * toString written by hand instead of coming from a data class.
 */
package com.valsaro.services.nameid.core.domain.model.scamcounter

import java.util.Date

class ScamCounter(
    val day: Date,
    var scamLikelyCount: Int,
    var scamBlockedCount: Int,
) {

    /**
     * Hashing and equality both read the mutable counts, so a counter stored as a hash key must
     * not have its counts changed while it is stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScamCounter) return false

        if (day != other.day) return false
        if (scamLikelyCount != other.scamLikelyCount) return false
        if (scamBlockedCount != other.scamBlockedCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = day.hashCode()
        result = 31 * result + scamLikelyCount.hashCode()
        result = 31 * result + scamBlockedCount.hashCode()
        return result
    }

    override fun toString() =
        "ScamCounter(day=$day, scamLikelyCount=$scamLikelyCount, scamBlockedCount=$scamBlockedCount)"
}
