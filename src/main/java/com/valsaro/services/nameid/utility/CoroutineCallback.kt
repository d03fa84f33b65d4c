/*
 * Lets callers pass a plain callback where a coroutine Continuation is needed. The adapter takes
 * the given dispatcher as its context and turns the finished Result into a value and error pair.
 */
package com.valsaro.services.nameid.utility

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineCallback<RESULT> {

    /**
     * On success, error is null. On failure, result is null. A successful null result looks like a
     * failure with no error, so check error to tell them apart.
     */
    fun onResult(result: RESULT?, error: Throwable?)

    companion object {
        @JvmOverloads
        fun <R : Any?> onResult(callback: CoroutineCallback<R>, dispatcher: CoroutineDispatcher): Continuation<R> {
            return object : Continuation<R> {

                override val context: CoroutineContext
                    get() = dispatcher

                override fun resumeWith(result: Result<R>) {
                    callback.onResult(result.getOrNull(), result.exceptionOrNull())
                }
            }
        }
    }
}
