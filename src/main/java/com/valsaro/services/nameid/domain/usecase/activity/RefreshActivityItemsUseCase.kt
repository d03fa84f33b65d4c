/*
 * Handles a pull-to-refresh of the activity list: it records an analytics event, asks the
 * repository for the call log and reports back to the listener. Each delivered result is handed,
 * item by item, to the event manager, while a failure is only logged. Both paths call the
 * listener's onComplete in a finally block, so the listener hears back once per delivered
 * callback, whether handling succeeds or throws.
 */
package com.valsaro.services.nameid.domain.usecase.activity

import android.content.Context
import com.valsaro.services.nameid.activity.ActivityFilterViewModel.ActivityRefreshListener
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import org.koin.core.annotation.Single

@Single
class RefreshActivityItemsUseCase(
    private val neotron: NeotronRepository,
    private val analyticsWrapper: AnalyticsWrapper,
    private val eventManager: EventManager
) {
    private val logTag = "RefreshActivityItemsUseCase"

    private fun handleResults(
        context: Context,
        listener: ActivityRefreshListener,
        results: List<ApiUtils.ActivityFromCaller>
    ) {
        try {
            for (item in results) {
                // Copying gives the event manager its own instance, leaving the item inside
                // results untouched.
                eventManager.handleActivityItem(context, item.activityItem.copy())
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "Error encountered while refreshing call log", e)
        } finally {
            listener.onComplete()
        }
    }

    private fun handleError(listener: ActivityRefreshListener, error: Throwable) {
        try {
            LogUtil.info(logTag, "Refresh failed - ${error.message}")
        } catch (e: Exception) {
            LogUtil.e(logTag, "Error encountered while refreshing call log", e)
        } finally {
            listener.onComplete()
        }
    }

    fun refreshActivityItems(listener: ActivityRefreshListener, context: Context) {
        analyticsWrapper.trackEvent("ActivityFragment", "pull_to_refresh")

        LogUtil.info(logTag, "Loading activity items from cache")
        // Passing false keeps listening past the first result, so handleResults may run again on
        // each later emission.
        neotron.loadCallLog(
            { results ->
                handleResults(
                    context = context,
                    listener = listener,
                    results = results
                )
            },
            { error ->
                handleError(
                    listener = listener,
                    error = error
                )
            },
            false
        )
    }
}
