/*
 * Adapts NeotronApi to NeotronRegistrationService: its single call forwards version, msisdn,
 * payload and headers unchanged to api.register and returns the response as is. The api field
 * comes from FoRemote at construction and is replaced by reload(), and only calls made after that
 * see the new instance.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronApi
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationPayload
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationResponse
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService
import com.zaltevo.focore.remote_neotron.services.ReloadableService
import org.koin.core.annotation.Single

@Single
class NeotronRegistrationServiceImpl : NeotronRegistrationService, ReloadableService {
    private var api: NeotronApi = FoRemote.instance.getService(NeotronApi::class.java)

    /**
     * Reloads (refreshes) the [api] for the service according to current Remote configuration.
     */
    override fun reload() {
        api = FoRemote.instance.getService(NeotronApi::class.java)
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService]
     */
    override suspend fun register(
            version: Int,
            msisdn: String?,
            registrationPayload: NeotronRegistrationPayload,
            headers: HashMap<String, Any>,
    ): NeotronRegistrationResponse {
        // msisdn may be null and is not checked here, while the payload is required by the
        // signature.
        return api.register(
                version,
                msisdn,
                registrationPayload,
                headers,
        )
    }
}
