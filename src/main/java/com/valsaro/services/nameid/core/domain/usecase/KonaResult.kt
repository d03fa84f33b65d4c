/*
 * Result wrapper in which isSuccessful is fixed by subtype; Error's message and code default to
 * empty.
 */
package com.valsaro.services.nameid.core.domain.usecase

sealed class KonaResult<out T> (  val isSuccessful: Boolean){
    data class Success<out T>(val data: T) : KonaResult<T>(isSuccessful = true)
    data class Error<out T>(val systemMessage: String = "", val errorCode: String = "") :
        KonaResult<T>(isSuccessful = false)
}
