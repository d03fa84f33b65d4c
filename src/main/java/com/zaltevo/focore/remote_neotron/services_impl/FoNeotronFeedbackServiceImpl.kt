/*
 * Implements the feedback contract as a Koin singleton that forwards reports to a NeotronApi taken
 * from FoRemote. Because api is a var read on each call, reload changes which instance later
 * postReport calls reach.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronApi
import com.zaltevo.focore.remote_neotron.model.report.ReportRequest
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeedbackService
import com.zaltevo.focore.remote_neotron.services.ReloadableService

import io.reactivex.Observable

import java.util.HashMap

import org.koin.core.annotation.Single

import retrofit2.Response

@Single
internal class FoNeotronFeedbackServiceImpl :
    FoNeotronFeedbackService,
    ReloadableService {
    private var api: NeotronApi =
        FoRemote.getService(NeotronApi::class.java)

    override fun reload() {
        api = FoRemote.getService(NeotronApi::class.java)
    }

    /**
     * Maps postReport onto postReportObservable of NeotronApi, passing every argument unchanged.
     */
    override fun postReport(
        version: Int,
        number: String?,
        reportRequest: ReportRequest,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>> = api.postReportObservable(version, number, reportRequest, headers)
}
