package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep

/**
 * An exception to indicate that the SDK is currently in an illegal state for the requested
 * operation.
 */
@Keep
class EngageIllegalOperationException(message: String) : Exception(message)
