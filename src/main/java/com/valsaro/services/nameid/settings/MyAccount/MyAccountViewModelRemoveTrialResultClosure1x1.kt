/*
 * Follows the same steps as premium removal: downgrade, beacon, refresh, then return the result.
 * Here the beacon names the trial cancellation together with the days left, and it is not marked
 * upgraded.
 */
package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewModelRemoveTrialResultClosure1x1(
    private val model: MyAccountViewModel,
    private val daysLeft: Int
) : suspend (CoroutineScope) -> KonaResult<Unit> {
    override suspend fun invoke(scope: CoroutineScope): KonaResult<Unit> {

        val result = model.accountDowngradeUseCase()

        // daysLeft goes into the beacon action exactly as given, with no range check in this
        // class.
        model.beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.CANCEL_TRIAL_DAYS_LEFT(daysLeft))
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                .applyApiResult(result.isSuccessful)
                .send()

        model.refreshAccountStateUseCase.refreshAccountState()

        return result
    }
}
