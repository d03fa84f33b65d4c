/*
 * Turns a category on or off on the server and reports the outcome. updateCategory logs the
 * toggle, gets a request from the repository and subscribes to it. On success it records analytics
 * and a beacon and tells the listener; a failure is recorded the same way and mapped to
 * CallCareException or TryAgainException before it reaches the listener. The beacon builder is
 * injected lazily through Koin, so it is resolved only when the first beacon is sent.
 */
package com.valsaro.services.nameid.domain.usecase.category

import android.annotation.SuppressLint
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.settings.catMan.Category
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.SubscriptionHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class UpdateCategorySettingUseCase constructor(
    private val analytics: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val neotronRepo: NeotronRepository = NeotronRepositoryImpl.getInstance(),
    private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance()
) : KoinComponent {

    private val beaconBuilderLazy: Lazy<BeaconBuilderProvider> = inject()

    /**
     * Maps bucket ids to toggle event suffixes; for example, bucket 4 turned on gives
     * enable_political.
     */
    private val categoryNames: Map<Int, String> =
        mapOf(
            1 to "nuisance",
            2 to "telemarketing",
            3 to "collection",
            4 to "political",
            5 to "survey",
            6 to "charity",
            10 to "prison_jail",
            11 to "private"
        )

    private fun sendAnalytics(category: Category, statusCode: String) {
        // The old and new states are derived from the current one: a category now On logs 0 then
        // 1, and one now Off logs 1 then 0.
        analytics.logCategoryChange(
            category.bucketId,
            if (category.state == OnOffState.On) 0 else 1,
            if (category.state == OnOffState.On) 1 else 0,
            getSubscriptionType(),
            statusCode
        )
    }

    /**
     * Subscribed is checked before trial, so a user matching both counts as 1.
     */
    private fun getSubscriptionType(): Int =
        when {
            subHelper.isSubscribed() -> 1
            subHelper.isTrial() -> 2
            else -> 0
        }

    private fun getBeaconBuilder() = beaconBuilderLazy.value

    private fun handleError(e: Throwable, category: Category) {
        // Only HTTP errors carry a status code; other failures are logged with an empty one.
        val statusCode = if (e is HttpException) {
            e.code().toString()
        } else {
            ""
        }

        sendAnalytics(category, statusCode)
        sendBeacon(category, result = false)
    }

    private fun handleSuccess(category: Category) {
        sendAnalytics(category, statusCode = BEACON_SUCCESSFUL)
        sendBeacon(category, result = true)
    }

    private fun logToggle(category: Category) {
        val prefix = if (category.state == OnOffState.On) "enable_" else "disable_"

        analytics.trackEvent(
            "CategoriesFragment",
            prefix + categoryNames[category.bucketId]
        )
    }

    private fun sendBeacon(category: Category, result: Boolean) {
        // The beacon action follows the new state; the rest of the chain is shared by both
        // branches.
        if (category.state is OnOffState.On) {
            getBeaconBuilder()
                .getBeacon217(Beacon217View.SETTINGS.Actions.CATEGORY_ON(category.bucketId))
        } else {
            getBeaconBuilder()
                .getBeacon217(Beacon217View.SETTINGS.Actions.CATEGORY_OFF(category.bucketId))
        }
            .put("View", Beacon217View.SETTINGS.name)
            .put("Subview", Beacon217View.SETTINGS.Subviews.CATEGORY.name)
            .applyApiResult(result)
            .send()
    }

    private fun toException(e: Throwable): RuntimeException {
        val temporaryOutageCodes = listOf(403, 408)

        // 403 and 408 map to CallCareException; every other failure, HTTP or not, maps to
        // TryAgainException.
        return if (e is HttpException && e.code() in temporaryOutageCodes) {
            CallCareException()
        } else {
            TryAgainException()
        }
    }

    @SuppressLint("CheckResult")
    fun updateCategory(category: Category, listener: CategoryUpdateListener): Result<Unit> {
        val isSub = subHelper.isPendingSubscription()
        // Turning a category on sends the voicemail action for its callers; turning it off sends
        // approved.
        val onOff = if (category.state.isOn) {
            UserPreference.Action.VOICEMAIL.value
        } else {
            UserPreference.Action.APPROVED.value
        }
        // The toggle is logged before the request is made, so it is recorded even when no request
        // results.
        logToggle(category)
        val request = neotronRepo.updateCallerSettings(
            category.bucketId,
            category.state.isOn,
            onOff,
            isSub
        )

        // A null request means nothing was sent: no callback or listener runs, and a failed Result
        // is returned.
        return if (request != null) {
            request.subscribe(
                { // success
                    handleSuccess(category)
                    listener.onCategoryUpdated(category)
                },
                { e ->
                    handleError(e, category)
                    listener.onError(toException(e))
                }
            )
            // Success here means only that the request was subscribed to; the real outcome arrives
            // later through the listener.
            Result(isSuccess = true, Unit)
        } else {
            Result(isSuccess = false, Unit)
        }
    }

    companion object {
        private const val BEACON_SUCCESSFUL = "201"
    }
}
