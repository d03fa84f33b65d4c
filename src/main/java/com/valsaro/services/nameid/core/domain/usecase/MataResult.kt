package com.valsaro.services.nameid.core.domain.usecase

/**
 * Generic sealed class to indicate output of a Mata use case
 */
sealed class MataResult<T>(val successful: Boolean) {
    data class Success<T>(val data: T) : MataResult<T>(successful = true)
    /**
     * Both fields default to empty strings, so an Error may carry no details.
     */
    data class Error<T>(
        val systemMessage: String = "",
        val errorCode: String = "",
    ) : MataResult<T>(successful = false)
}
