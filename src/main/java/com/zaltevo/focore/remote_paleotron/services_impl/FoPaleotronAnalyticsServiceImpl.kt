/*
 * Mock analytics endpoint that sends nothing and ignores both the body and the header map. Its
 * outcome depends only on two switches in the config.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.model.analytics.AnalyticsBody
import com.zaltevo.focore.remote_neotron.services.FoNeotronAnalyticsService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig
import com.zaltevo.focore.remote_paleotron.utils.PaleotronUtils

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

class FoPaleotronAnalyticsServiceImpl(private val config: PaleotronConfig) : FoNeotronAnalyticsService {
    override fun sendAnalytics(analyticsBody: AnalyticsBody, hashMap: HashMap<String, Any>): Observable<Response<Void>> {
        // A configured throwable is checked first, so it takes priority over alwaysFailAnalytics.
        // With neither set, the result is a synthetic 204.
        return when {
            config.analyticsThrowable != null -> Observable.error(config.analyticsThrowable)
            config.alwaysFailAnalytics -> Observable.just(
                PaleotronUtils.buildErrorResponse(
                    500,
                    "Config set to always fail"
                )
            )
            else -> Observable.just(
                PaleotronUtils.buildSuccessResponse(
                    204,
                    "Mocked analytics service, no data actually sent."
                )
            )
        }
    }


}
