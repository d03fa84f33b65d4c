/*
 * Implements CallerRepo by forwarding each call to one CallerDao method, by default on a
 * CallerDaoRealmImpl, and drops the list and Boolean results the DAO returns. addCallersAsync
 * gives callers outside coroutines the same batch upsert as a CompletableFuture.
 */
package com.valsaro.services.nameid.core.repository.caller

import com.valsaro.services.nameid.core.database.caller.CallerDaoRealmImpl
import com.valsaro.services.nameid.core.domain.usecase.caller.CallerRepo
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

class CallerRepoImpl(
    private val callerDao: CallerDao = CallerDaoRealmImpl(),
    private val javaScope: CoroutineScope = GlobalScope
) : CallerRepo {
    override suspend fun addCaller(caller: Caller) {
        callerDao.upsertCaller(caller)
    }

    override suspend fun addOrUpdateCallers(callers: List<Caller>) {
        callerDao.upsertCallers(callers)
    }

    override suspend fun addCallerForNumber(e164number: String) {
        callerDao.deleteCaller(e164number)
    }

    /**
     * Runs the upsert in javaScope, which is GlobalScope by default, so the work is not cancelled
     * with any caller's scope; the future completes exceptionally if addOrUpdateCallers throws.
     */
    override fun addCallersAsync(callers: List<Caller>): CompletableFuture<Unit> =
        javaScope.future { addOrUpdateCallers(callers) }

    override suspend fun addCallerDetails(callerDetailsData: CallerDetailsData) {
        callerDao.updateCallerDetails(callerDetailsData)
    }

}
