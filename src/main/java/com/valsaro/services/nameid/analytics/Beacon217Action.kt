package com.valsaro.services.nameid.analytics

interface Beacon217Action {
    fun isSuccess(): Boolean
    val name: String
}
