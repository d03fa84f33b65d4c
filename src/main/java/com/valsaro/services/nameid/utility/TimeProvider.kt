/*
 * Supplies the current wall-clock time through one companion-held TimeProvider instance.
 */
package com.valsaro.services.nameid.utility

class TimeProvider private constructor(){
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    companion object {
        // The private setter and private constructor keep this the only instance.
        var instance: TimeProvider =
            TimeProvider()
            private set

        fun currentTimeMillis(): Long {
            return instance.currentTimeMillis
        }
    }
}
