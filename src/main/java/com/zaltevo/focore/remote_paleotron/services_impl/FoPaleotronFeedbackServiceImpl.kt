/*
 * Stands in for the remote feedback service by answering report posts from PaleotronConfig instead
 * of a network call. The version, number, request and headers are never read, so only
 * configuration decides the result. A configured feedback throwable is checked first, then the
 * mock flag, and otherwise a success response is returned.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.model.report.ReportRequest
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeedbackService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig
import com.zaltevo.focore.remote_paleotron.utils.PaleotronUtils

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

class FoPaleotronFeedbackServiceImpl(
    private val config: PaleotronConfig
) : FoNeotronFeedbackService {

    override fun postReport(
        version: Int,
        number: String?,
        reportRequest: ReportRequest,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>> {

        return when {
            // A set throwable wins over isMock, so the stream fails rather than emitting any
            // response.
            config.feedbackThrowable != null  -> Observable.error(config.feedbackThrowable!!)
            config.isMock -> {
                // With isMock set, the stream still emits normally, but it carries a 500 error
                // response.
                Observable.just(PaleotronUtils.buildErrorResponse(
                    500,
                    "Mock error post report."
                ))
            }
            else -> {
                Observable.just(PaleotronUtils.buildSuccessResponse(
                    204,
                    "Mock success post report."
                ))
            }
        }
    }

}
