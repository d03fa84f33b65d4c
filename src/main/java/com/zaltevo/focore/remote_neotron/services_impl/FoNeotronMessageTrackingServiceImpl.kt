/*
 * Implements the message-tracking contract as a Koin singleton that holds a NeotronAnalyticsApi
 * from FoRemote and re-resolves it on reload. It defines no calls besides reload.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronAnalyticsApi
import com.zaltevo.focore.remote_neotron.services.FoNeotronMessageTrackingService
import com.zaltevo.focore.remote_neotron.services.ReloadableService

import org.koin.core.annotation.Single

@Single
internal class FoNeotronMessageTrackingServiceImpl :
    FoNeotronMessageTrackingService,
    ReloadableService {
    private var api: NeotronAnalyticsApi =
        FoRemote.getService(NeotronAnalyticsApi::class.java)

    override fun reload() {
        api = FoRemote.getService(NeotronAnalyticsApi::class.java)
    }
}
