/*
 * Fetches user status and supported features in one repository call, derives an account state from
 * them, reports that state through a beacon and, when a context is given, records a trial or
 * premium subscription state. An error from either fetch is returned with its message and code.
 * Anything thrown is logged and becomes a generic error. Two non-suspend entry points launch the
 * refresh on the dispatcher, in the application scope or in a caller's scope, and pass the result
 * to a callback.
 */
package com.valsaro.services.nameid.domain.usecase.features

import android.content.Context
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.TmoSubscriptionCheck
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.SubscriptionHelper
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Use case to refresh Kona account status by fetching user status and supported features.
 */
class RefreshAccountStateUseCase @JvmOverloads constructor(
    private val featuresRepository: FeaturesRepository,
    private val tmoSubscriptionCheck: TmoSubscriptionCheck = TmoSubscriptionCheck(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val applicationScope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope()
) : KoinComponent {

    /**
     * Resolved through Koin injection rather than the constructor, so a Koin context must be
     * running before this property is first read.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    companion object {
        private const val TAG = "RefreshAccountStateUseCase#"
    }

    suspend fun refreshAccountState(
        uuid: String = UUID.randomUUID().toString(),
        simAuthState: SIMAuthState? = null,
        context: Context? = null
    ): KonaResult<KonaUserStatus> {
        return try {
            // The same uuid goes to the repository and to the beacon, tying both to one refresh.
            val (userStatusResult, featuresResult) = featuresRepository.getCombinedFeatures(uuid)

            // The user status error is checked first, so if both fetches fail only its message and
            // code are returned.
            if (userStatusResult is KonaResult.Error) {
                return KonaResult.Error(userStatusResult.systemMessage, userStatusResult.errorCode)
            }
            if (featuresResult is KonaResult.Error) {
                return KonaResult.Error(featuresResult.systemMessage, featuresResult.errorCode)
            }

            // Both results are cast to Success here, and a result of any other kind makes the cast
            // throw, which the catch below turns into the generic error.
            val userStatus = (userStatusResult as KonaResult.Success<KonaUserStatus>).data
            val supportedFeatures = (featuresResult as KonaResult.Success<SupportedFeatureResponse>).data

            val accountState = getAccountState(userStatus, supportedFeatures)
            beaconBuilderProvider
                .getBeacon126(uuid)
                .applyAccountState(accountState)
                .send()

            if (context != null) {
                // Account states other than Premium and Trial leave the subscription state
                // unchanged.
                when (accountState) {
                    is AccountState.Premium -> {
                        // A Premium state with days left is recorded as TRIAL: daysLeft 3 gives
                        // TRIAL, while daysLeft 0 gives PREMIUM.
                        tmoSubscriptionCheck.setSubscriptionState(
                            context,
                            if (accountState.daysLeft > 0) SubscriptionHelper.State.TRIAL else SubscriptionHelper.State.PREMIUM,
                            true,
                            true,
                            true
                        )
                    }
                    is AccountState.Trial -> {
                        tmoSubscriptionCheck.setSubscriptionState(context, SubscriptionHelper.State.TRIAL, true, true, true)
                    }
                    else -> Unit
                }
            }

            // The success value carries only the user status, not the derived account state or the
            // features.
            KonaResult.Success(userStatus)
        } catch (e: Throwable) {
            // Catching Throwable means a failure in the beacon or the subscription update yields
            // this same error, even after both fetches succeeded.
            LogUtil.e(TAG, "Account refresh has failed!", e)
            KonaResult.Error("Account refresh has failed!")
        }
    }

    /**
     * Non-suspend wrapper to allow call sites to launch the refresh and receive its result.
     */
    operator fun invoke(
        callback: ((KonaResult<KonaUserStatus>) -> Unit)
    ) {
        // Runs with the defaults, so each call uses a fresh uuid and passes no context, and the
        // subscription state is never updated from here.
        applicationScope.launch(dispatcher) { callback(refreshAccountState()) }
    }

    fun invokeInScope(
        coroutineScope: CoroutineScope,
        callback: ((KonaResult<KonaUserStatus>) -> Unit)
    ) {
        // Because the job belongs to the caller's scope, cancelling that scope also cancels the
        // refresh.
        coroutineScope.launch(dispatcher) { callback(refreshAccountState()) }
    }
}
