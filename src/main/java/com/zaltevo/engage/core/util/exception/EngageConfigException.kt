package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep

/**
 * An exception to indicate that the SDK configuration is in error.
 */
@Keep
class EngageConfigException(message: String) : Exception(message)
