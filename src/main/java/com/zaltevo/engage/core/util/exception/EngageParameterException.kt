package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep

/**
 * An exception to indicate that an illegal parameter was passed to the SDK
 */
@Keep
class EngageParameterException(message: String) : Exception(message)
