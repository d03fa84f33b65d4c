/*
 * Runs one Realm-exception-handled call per caller, in list order, as a suspend function taking a
 * coroutine scope; an empty list does nothing.
 */
package com.valsaro.services.nameid.core.database.caller

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.utility.realm.handleRealmException
import kotlinx.coroutines.CoroutineScope

internal class CallerDaoRealmImplAddOrUpdateCallersClosure2(
    private val callers: List<Caller>,
    private val dao: CallerDaoRealmImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callers.forEach { caller ->
            dao.realm.handleRealmException(CallerDaoRealmImplAddOrUpdateCallersClosure2x1x1(caller))
        }
    }
}
