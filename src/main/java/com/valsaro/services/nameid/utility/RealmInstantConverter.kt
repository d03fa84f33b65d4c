/*
 * Converts between java.util.Date and RealmInstant as whole epoch seconds plus nanoseconds. It
 * also renders an instant as a compact seconds:nanoseconds string.
 */
package com.valsaro.services.nameid.utility

import io.realm.kotlin.types.RealmInstant

import java.util.Date

fun Date.toRealmInstant(): RealmInstant = RealmInstant.from(this.toInstant().epochSecond, this.toInstant().nano)
// Negative instants borrow one second so the nanosecond part is non-negative.
fun RealmInstant.toDate(): Date = Date.from(this.let { realmInstant ->
    when {
        // For example, seconds -1 and nanoseconds -500000000 become -2 and 500000000, both meaning
        // 1.5 s before the epoch.
        realmInstant.epochSeconds >= 0 -> java.time.Instant.ofEpochSecond(realmInstant.epochSeconds, realmInstant.nanosecondsOfSecond.toLong())
        else -> java.time.Instant.ofEpochSecond(realmInstant.epochSeconds - 1, realmInstant.nanosecondsOfSecond + 1_000_000_000L)
    }
})
/**
 * Nanoseconds are not zero-padded, so 5 s and 7 ns give "T5:7".
 */
fun RealmInstant.toTimestampString(): String =  "T${this.epochSeconds}:${this.nanosecondsOfSecond}"
