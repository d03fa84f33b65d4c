/*
 * Declares a single suspending pushFcm operation, marked as possibly throwing InterruptedException
 * or ExecutionException.
 */
package com.valsaro.services.nameid.core.domain.usecase.security

import java.util.concurrent.ExecutionException

interface SecurityRepository {
    @Throws(InterruptedException::class, ExecutionException::class)
    suspend fun pushFcm()
}
