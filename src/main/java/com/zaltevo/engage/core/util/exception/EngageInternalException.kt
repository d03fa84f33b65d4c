package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep

/**
 * An exception to indicate that there was an internal error that
 * originated from the SDK.
 */
@Keep
class EngageInternalException(message: String) : Exception(message)
