package com.valsaro.services.nameid.utility

/**
 * Represents the current state of an observation.
 */
sealed class ObserverState<T> {
    data class Success<T>(val data: T? = null) : ObserverState<T>()
    /**
     * All fields default, so an Error may carry just a code, exception or message.
     */
    data class Error<T>(
        val data: T? = null,
        val error: Exception? = null,
        val code: Int = 0,
        val message: String? = null
    ) : ObserverState<T>()
}
