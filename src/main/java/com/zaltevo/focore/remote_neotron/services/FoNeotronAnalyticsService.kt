/*
 * Declares one RxJava call that sends an AnalyticsBody with per-call headers and emits a body-less
 * Response.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.analytics.AnalyticsBody

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

interface FoNeotronAnalyticsService {
    fun sendAnalytics(body: AnalyticsBody, headers: HashMap<String, Any>): Observable<Response<Void>>
}
