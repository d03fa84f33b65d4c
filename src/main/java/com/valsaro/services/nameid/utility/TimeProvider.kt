package com.valsaro.services.nameid.utility

class TimeProvider private constructor(){
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    companion object {
        var instance: TimeProvider =
            TimeProvider()
            private set

        fun getCurrentTimeMillis(): Long {
            return instance.currentTimeMillis
        }
    }
}
