/*
 * Callback that receives an observation's final ObserverState, success or error.
 */
package com.valsaro.services.nameid.utility

interface OnObserverFinishedListener<T> {

    fun onObserverFinished(state: ObserverState<out T>)

}
