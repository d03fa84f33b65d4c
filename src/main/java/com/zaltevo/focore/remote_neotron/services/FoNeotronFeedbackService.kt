/*
 * Declares one RxJava call that posts a ReportRequest for a versioned, possibly null number with
 * headers, emitting a body-less Response.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.report.ReportRequest

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

interface FoNeotronFeedbackService {
    fun postReport(
        version: Int,
        number: String?,
        reportRequest: ReportRequest,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>>
}
