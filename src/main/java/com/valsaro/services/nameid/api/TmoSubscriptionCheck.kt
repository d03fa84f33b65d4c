package com.valsaro.services.nameid.api

import android.content.Context
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.SubscriptionHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The subscription check after the account changes: the state is the one the account features on the backend
 * report, never the one a change asked for.
 */
class TmoSubscriptionCheck @JvmOverloads constructor(
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()
) : KoinComponent {

    /**
     * Fetches the account features again and applies the state they report.
     * @param expected the state the change asked for
     * @return the state the account has
     */
    suspend fun checkSubscription(
        context: Context,
        expected: SubscriptionHelper.State,
        notify: Boolean,
        refresh: Boolean,
        track: Boolean
    ): SubscriptionHelper.State {
        get<FeaturesRepository>().getCombinedFeatures()
        val state = subscriptionHelper.getState()
        if (state != expected) LogUtil.warn(TAG, "Asked for $expected, the account reports $state")
        setSubscriptionState(context, state, notify, refresh, track)
        return state
    }

    /** Records [state] as the account's current subscription for the next subscription change's report. */
    fun setSubscriptionState(
        context: Context,
        state: SubscriptionHelper.State,
        notify: Boolean,
        refresh: Boolean,
        track: Boolean
    ) {
        LogUtil.info(TAG, "Subscription state: $state")
        if (track) {
            val soc = when (state) {
                SubscriptionHelper.State.PREMIUM -> "PAID"
                SubscriptionHelper.State.TRIAL -> "TRIAL"
                else -> "NA"
            }
            analyticsWrapper.putBeaconValue("beacon110currentSoc", soc)
        }
    }

    private companion object {
        const val TAG = "TmoSubscriptionCheck#"
    }
}
