package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.CheckName

/** The user's own outbound caller ID ("check name"): looked up for a SIM and kept locally. */
interface OutboundCallerIDRepository {
    suspend fun saveCheckName(checkName: CheckName, simAuthState: SIMAuthState?)

    suspend fun clearCheckNames(simAuthState: SIMAuthState)

    suspend fun fetchOutboundCallerId(simAuthState: SIMAuthState): String
}
