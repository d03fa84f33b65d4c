/*
 * Runs the premium upgrade as a suspend block for the view model. It calls the upgrade use case,
 * then sends one analytics beacon whose action depends on the page that started the upgrade and
 * whose outcome comes from the result. It then refreshes account state and returns the upgrade
 * result unchanged.
 */
package com.valsaro.services.nameid.settings.MyAccount

import android.content.Context
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.SubscriptionType
import kotlinx.coroutines.CoroutineScope

/**
 * Upgrades the account to premium, reports the outcome and refreshes the account state.
 */
internal class MyAccountViewModelAddPremiumResultClosure1x1(
    private val model: MyAccountViewModel,
    private val context: Context,
    private val isUpgrade: Boolean,
    private val isCardsPage: Boolean
) : suspend (CoroutineScope) -> KonaResult<Unit> {
    /**
     * with(model) exposes the view model's use cases and beacon provider directly; the scope
     * argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): KonaResult<Unit> = with(model) {
        val result = accountUpgradeUseCase.upgradeAccount(context, SubscriptionType.Premium, isUpgrade)

        beaconBuilderProvider
            .getBeacon217(when (isCardsPage) {
                // isCardsPage true selects the cards action, and false selects the button action.
                true -> Beacon217View.SETTINGS.Actions.UPGRADE_PREMIUM_CARDS
                else -> Beacon217View.SETTINGS.Actions.UPGRADE_PREMIUM_BUTTON
            })
            .put("View", Beacon217View.SETTINGS.name)
            .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
            .applyApiResult(result.isSuccessful)
            .send()

        // This runs after the beacon whether or not the upgrade succeeded, so a failed upgrade
        // still triggers a refresh.
        refreshAccountStateUseCase.refreshAccountState()

        result
    }
}
