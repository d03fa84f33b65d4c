/*
 * Looks up a caller by E.164 number by delegating to a caller DAO.
 */
package com.valsaro.services.nameid.domain.usecase.caller

import com.valsaro.services.nameid.core.database.caller.CallerDaoRealmImpl
import com.valsaro.services.nameid.core.repository.caller.CallerDao
import com.valsaro.services.nameid.model.Caller

/**
 * Without an argument, each instance builds its own CallerDaoRealmImpl; pass a DAO to use
 * different storage.
 */
class GetCallerUseCaseImpl(
    private val callerDao: CallerDao = CallerDaoRealmImpl()
) : GetCallerUseCase {
    override fun findCallerByNumber(e164Number: String): Caller? =
        callerDao.getCaller(e164Number)
}
