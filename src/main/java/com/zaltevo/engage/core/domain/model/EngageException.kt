/*
 * Sealed exception family that always carries a status code: unknown errors use -1, timeouts 408,
 * and HTTP errors take the caller's code.
 */
package com.zaltevo.engage.core.domain.model

sealed class EngageException(message: String?, val statusCode: Int) : Exception(message) {
    class EngageUnknownException(message: String?) : EngageException(message, -1)

    class EngageHttpException(message: String?, statusCode: Int) : EngageException(message, statusCode)

    class EngageTimeoutException(message: String?) : EngageException(message, 408)
}
