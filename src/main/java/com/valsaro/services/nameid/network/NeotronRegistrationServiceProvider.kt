package com.valsaro.services.nameid.network

import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationPayload
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationResponse
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService

/** [NeotronRegistrationService] that registers through the registration service of [foRemoteNeotron]. */
class NeotronRegistrationServiceProvider(
    private val foRemoteNeotron: IFoRemoteNeotron
) : NeotronRegistrationService {

    override suspend fun register(
        version: Int,
        msisdn: String?,
        registrationPayload: NeotronRegistrationPayload,
        headers: HashMap<String, Any>
    ): NeotronRegistrationResponse =
        foRemoteNeotron.registrationService.register(version, msisdn, registrationPayload, headers)
}
