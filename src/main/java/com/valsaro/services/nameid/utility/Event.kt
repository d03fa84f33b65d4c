package com.valsaro.services.nameid.utility

/**
 * Data that is to be handled once, posted through LiveData.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /** The content the first time it is asked for, null after that. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
