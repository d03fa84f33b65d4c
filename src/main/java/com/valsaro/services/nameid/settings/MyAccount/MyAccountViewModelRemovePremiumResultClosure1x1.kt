/*
 * Downgrades the account through the model's use case and sends a cancel-premium beacon tagged
 * with whether the downgrade succeeded. It then refreshes account state and returns the downgrade
 * result unchanged.
 */
package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewModelRemovePremiumResultClosure1x1(
    private val model: MyAccountViewModel
) : suspend (CoroutineScope) -> KonaResult<Unit> {
    override suspend fun invoke(scope: CoroutineScope): KonaResult<Unit> {

        val result = model.accountDowngradeUseCase()

        model.beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.CANCEL_PREMIUM)
            .put("View", Beacon217View.SETTINGS.name)
            .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
            .applyApiResult(result.isSuccessful)
            .markUpgraded()
            .send()

        // The refresh runs after the beacon whether or not the downgrade succeeded, so state is
        // reloaded even after a failure.
        model.refreshAccountStateUseCase.refreshAccountState()

        return result
    }
}
