/*
 * Performs the trial opt-in as a suspend block for the view model. It requests a Trial
 * subscription from the upgrade use case, then reports the outcome in a beacon. It then refreshes
 * account state and returns the use case's result as is.
 */
package com.valsaro.services.nameid.settings.MyAccount

import android.content.Context
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.SubscriptionType
import kotlinx.coroutines.CoroutineScope

/**
 * Adds a trial subscription, reports the outcome and refreshes the account state.
 */
internal class MyAccountViewModelAddTrialResultClosure1x1(
    private val model: MyAccountViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> KonaResult<Unit> {
    override suspend fun invoke(scope: CoroutineScope): KonaResult<Unit> = with(model) {
        // No upgrade flag is passed here, unlike the premium path, so the use case's default for
        // that parameter applies.
        val result = accountUpgradeUseCase.upgradeAccount(context, SubscriptionType.Trial)

        // The beacon's API outcome comes from result.isSuccessful, so failures are reported too.
        beaconBuilderProvider
            .getBeacon217(Beacon217View.SETTINGS.Actions.TRIAL_OPT_IN)
            .put("View", Beacon217View.SETTINGS.name)
            .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
            .applyApiResult(result.isSuccessful)
            .send()

        // The refresh runs whether the trial request succeeded or failed.
        refreshAccountStateUseCase.refreshAccountState()

        result
    }
}
