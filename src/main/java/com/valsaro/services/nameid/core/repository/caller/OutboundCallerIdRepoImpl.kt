/*
 * Keeps the outbound caller name for a SIM. It stores and clears CheckName records through the
 * DAO, and fetchOutboundCallerId looks up the SIM's own number remotely, then saves and returns
 * the result.
 */
package com.valsaro.services.nameid.core.repository.caller

import com.zaltevo.focore.remote_neotron.services.NeotronLookupService
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.utility.NetworkUtils
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.toRealmInstant
import java.util.Date

class OutboundCallerIdRepoImpl(
    private val checkNameDao: CheckNameDao,
    private val lookupService: NeotronLookupService
): OutboundCallerIDRepository {
    override suspend fun saveCheckName(checkName: CheckName, simAuthState: SIMAuthState?) {
        checkNameDao.saveCheckName(checkName, simAuthState)
    }

    override suspend fun clearCheckNames(simAuthState: SIMAuthState) {
        checkNameDao.deleteCheckNames(simAuthState)
    }

    /**
     * Builds a fresh CheckName from the lookup, stamps it with the current time, saves it for this
     * SIM and returns the stored name. A missing name from the service becomes an empty string, so
     * the result is never null.
     */
    override suspend fun fetchOutboundCallerId(simAuthState: SIMAuthState): String {
        val number = simAuthState.msisdn
        val countryCode = PhoneNumberHelper.getCountryCode(simAuthState.msisdn)
        val lookupResponse = lookupService.doSelfLookup(1, number, countryCode, NetworkUtils.getHeaders())

        val checkName = CheckName()
        checkName.name = lookupResponse.name ?: ""
        checkName.updated = Date().toRealmInstant()
        checkNameDao.saveCheckName(checkName, simAuthState)
        return checkName.name
    }
}
