// Stands in for Realm Kotlin's RealmInstant: seconds and nanoseconds since the epoch, both with the same sign.
package io.realm.kotlin.types

class RealmInstant private constructor(val epochSeconds: Long, val nanosecondsOfSecond: Int) : Comparable<RealmInstant> {

    override fun compareTo(other: RealmInstant): Int =
        compareValuesBy(this, other, RealmInstant::epochSeconds, RealmInstant::nanosecondsOfSecond)

    override fun equals(other: Any?) = other is RealmInstant && compareTo(other) == 0

    override fun hashCode() = epochSeconds.hashCode() * 31 + nanosecondsOfSecond

    override fun toString() = "RealmInstant(epochSeconds=$epochSeconds, nanosecondsOfSecond=$nanosecondsOfSecond)"

    companion object {
        private const val NANOS = 1_000_000_000L

        fun from(epochSeconds: Long, nanosecondAdjustment: Int): RealmInstant {
            var seconds = epochSeconds + nanosecondAdjustment / NANOS
            var nanos = nanosecondAdjustment % NANOS
            if (seconds > 0 && nanos < 0) { seconds--; nanos += NANOS }
            if (seconds < 0 && nanos > 0) { seconds++; nanos -= NANOS }
            return RealmInstant(seconds, nanos.toInt())
        }
    }
}
