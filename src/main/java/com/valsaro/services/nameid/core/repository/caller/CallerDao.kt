/*
 * Declares the caller storage operations. Writes, detail updates and deletes suspend, while
 * findCaller is a plain call with a nullable result.
 */
package com.valsaro.services.nameid.core.repository.caller

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData

interface CallerDao {

    suspend fun upsertCaller(caller: Caller)
    suspend fun upsertCallers(callers: List<Caller>): List<String>
    fun findCaller(e164Number: String): Caller?
    suspend fun updateCallerDetails(item: CallerDetailsData): Boolean
    suspend fun deleteCaller(e164Number: String): Boolean
}
