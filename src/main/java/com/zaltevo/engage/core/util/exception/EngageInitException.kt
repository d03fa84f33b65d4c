package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep

/**
 * An exception to indicate an SDK initialization error.
 */
@Keep
class EngageInitException(message: String) : Exception(message)
