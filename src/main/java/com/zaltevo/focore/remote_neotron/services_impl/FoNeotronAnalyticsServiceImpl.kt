/*
 * Implements the analytics contract as a Koin singleton that forwards each call to a
 * NeotronAnalyticsApi obtained from FoRemote. The api reference is resolved when the singleton is
 * built and swapped by reload. Later calls therefore use the new instance, while Observables
 * already returned stay bound to the old one.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronAnalyticsApi
import com.zaltevo.focore.remote_neotron.model.analytics.AnalyticsBody
import com.zaltevo.focore.remote_neotron.services.FoNeotronAnalyticsService
import com.zaltevo.focore.remote_neotron.services.ReloadableService

import io.reactivex.Observable

import java.util.HashMap

import org.koin.core.annotation.Single

import retrofit2.Response

@Single
internal class FoNeotronAnalyticsServiceImpl :
    FoNeotronAnalyticsService,
    ReloadableService {
    private var api: NeotronAnalyticsApi =
        FoRemote.getService(NeotronAnalyticsApi::class.java)

    override fun reload() {
        api = FoRemote.getService(NeotronAnalyticsApi::class.java)
    }

    override fun sendAnalytics(
        body: AnalyticsBody,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>> = api.sendAnalytics(body, headers)
}
