package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep
import org.json.JSONException

/**
 * An exception to indicate that the app provided invalid content.
 */
@Keep
class EngageContentException : Exception {

    /**
     * Creates an instance with the given problem [message].
     */
    constructor(message: String) : super(message)

    /**
     * Creates an instance with the given problem [message] and [jse].
     */
    constructor(message: String, jse: JSONException) : super(message, jse)
}
