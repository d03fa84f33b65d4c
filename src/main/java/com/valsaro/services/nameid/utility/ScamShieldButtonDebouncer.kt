/*
 * Hooks that start a debounce at subscription and reset it on a result.
 */
package com.valsaro.services.nameid.utility

interface ScamShieldButtonDebouncer {
    fun start()
    fun reset()
}
