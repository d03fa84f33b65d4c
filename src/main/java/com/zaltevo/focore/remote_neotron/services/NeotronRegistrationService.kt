/*
 * Declares one suspend call that registers a subscriber with a NeotronRegistrationPayload under an
 * API version and returns the parsed NeotronRegistrationResponse.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationPayload
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationResponse

import java.util.HashMap

interface NeotronRegistrationService {
    suspend fun register(
        version: Int,
        msisdn: String?,
        registrationPayload: NeotronRegistrationPayload,
        headers: HashMap<String, Any>,
    ): NeotronRegistrationResponse
}
