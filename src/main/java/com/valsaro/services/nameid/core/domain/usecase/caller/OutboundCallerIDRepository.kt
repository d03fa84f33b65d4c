package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.CheckName

/** The name the network shows for the user's own number (outbound caller ID), fetched and kept per SIM. */
interface OutboundCallerIDRepository {
    suspend fun saveCheckName(checkName: CheckName, simAuthState: SIMAuthState?)

    suspend fun clearOutboundCallerIDs(simAuthState: SIMAuthState)

    /** Looks the user's own number up and keeps the name; returns it. */
    suspend fun fetchOutboundCallerIds(simAuthState: SIMAuthState): String
}
