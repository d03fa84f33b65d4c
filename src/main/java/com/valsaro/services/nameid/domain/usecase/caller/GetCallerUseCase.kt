/*
 * Looks up one caller by E.164 number and passes the call straight to a CallerDao.
 */
package com.valsaro.services.nameid.domain.usecase.caller

import com.valsaro.services.nameid.core.database.caller.CallerDaoRealmImpl
import com.valsaro.services.nameid.core.repository.caller.CallerDao
import com.valsaro.services.nameid.model.Caller

class GetCallerUseCase(private val callerDao: CallerDao = CallerDaoRealmImpl()) {

    /**
     * Not suspending, so the lookup runs on the calling thread; a null from the DAO is returned as
     * is.
     */
    fun getCaller(e164Number: String): Caller? =
        callerDao.findCaller(e164Number)

}
