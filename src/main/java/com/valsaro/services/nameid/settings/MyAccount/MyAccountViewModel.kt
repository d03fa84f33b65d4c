/*
 * Backs a settings account screen: it keeps an account-state LiveData fed by an observer started
 * at construction, and exposes refresh, premium upgrade and downgrade, and trial opt-in and
 * opt-out actions. Each action launches on the IO dispatcher in viewModelScope and runs its
 * use-case work, either directly (refresh) or as an async job in the application scope. It then
 * switches to the UI dispatcher to hand the result to the caller's callback. A throw at any step
 * is caught, logged, sent as a failed analytics beacon and routed to the error path on the UI
 * dispatcher. addPremium and removeTrial read accountState when called, so they act on whatever
 * value it last held.
 */
package com.valsaro.services.nameid.settings.MyAccount

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.TmoSubscriptionCheck
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.AccountDowngradeUseCase
import com.valsaro.services.nameid.domain.usecase.features.AccountUpgradeUseCase
import com.valsaro.services.nameid.domain.usecase.features.ObserveAccountStateUseCase
import com.valsaro.services.nameid.domain.usecase.features.RefreshAccountStateUseCase
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.utility.LogUtil
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * All feature use cases without their own default share the one featureRepository. The dispatchers
 * and the application scope are constructor parameters, so callers can replace the threads and the
 * lifetime the actions run on.
 */
class MyAccountViewModel(
    featureRepository: FeaturesRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    internal val observeAccountStateUseCase: ObserveAccountStateUseCase = AppServiceLocator.getObserveAccountStateUseCase(),
    internal val refreshAccountStateUseCase: RefreshAccountStateUseCase =
        RefreshAccountStateUseCase(featureRepository),
    internal val accountUpgradeUseCase: AccountUpgradeUseCase =
        AccountUpgradeUseCase(
            featureRepository,
            TmoSubscriptionCheck()
        ),
    internal val accountDowngradeUseCase: AccountDowngradeUseCase =
        AccountDowngradeUseCase(featureRepository),
    private val clearBlockAndVoicemailUserPrefsUseCase: ClearBlockAndVoicemailUserPrefsUseCase = AppServiceLocator.getClearBlockAndVoicemailUserPrefsUseCase(),
    internal val applicationScope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope()
) : ViewModel(),
    KoinComponent {

    /**
     * Resolved from Koin on first access, which happens only when an action sends a beacon.
     */
    internal val beaconBuilderProvider: BeaconBuilderProvider by inject()

    /**
     * The mutable backing value for the screen; code outside the module sees it only through
     * getAccountState as read-only LiveData.
     */
    internal val accountState = MutableLiveData<AccountState>()

    fun getAccountState(): LiveData<AccountState> = accountState

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; the
        // collector is given this ViewModel.
        viewModelScope.launch {
            observeAccountStateUseCase.observe().collect(MyAccountViewModelClosure1x1(this@MyAccountViewModel))
        }
    }

    fun refreshAccountState(
        context: Context,
        callback: (KonaResult<KonaUserStatus>) -> Unit,
        errorCallback: () -> Unit
    ) {

        LogUtil.debug("MyAccountViewModel#", "Refreshing account state")
        // Every step below, including the use-case call, runs in viewModelScope, so clearing the
        // ViewModel cancels the refresh.
        viewModelScope.launch(ioDispatcher) {
            // Shared with the failure handler, which may run before a result is set
            val refreshResult = AtomicReference<KonaResult<KonaUserStatus>?>()
            try {
                val refreshState = refreshAccountStateUseCase.refreshAccountState(context = context)
                refreshResult.set(refreshState)

                // The beacon takes its outcome from isSuccessful, so a result that comes back
                // unsuccessful still follows this branch and reaches callback rather than
                // errorCallback.
                beaconBuilderProvider
                    .getBeacon217(Beacon217View.SETTINGS.Actions.REFRESH)
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                    .applyApiResult(refreshState.isSuccessful)
                    .send()

                // The callback runs on the UI dispatcher; the closure reads the result from
                // refreshResult.
                withContext(uiDispatcher, MyAccountViewModelRefreshClosure1x1(callback, refreshResult))

            }catch (error: Throwable) {
                // This catches throws from the use case, the beacon or the UI closure. If the use
                // case threw, refreshResult is still null; if the beacon threw afterwards,
                // refreshResult already holds the result. The failure closure gets both cases.
                LogUtil.e("MyAccountViewModel#", "addPremium: ", error)

                beaconBuilderProvider
                    .getBeacon217(Beacon217View.SETTINGS.Actions.REFRESH)
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                    .applyApiResult(false)
                    .send()

                withContext(
                    uiDispatcher,
                    MyAccountViewModelRefreshClosure1x2(refreshResult, callback, errorCallback)
                )
            }
        }
    }

    fun addPremium(
        context: Context,
        callback: (KonaResult<Unit>) -> Unit,
        errorCallback: () -> Unit,
        comesFromCards: Boolean
    ) {
        LogUtil.debug("MyAccountViewModel#", "Adding premium")
        // Read on the caller's thread before launching, so a state change during the upgrade does
        // not alter this flag. For example, a Trial state gives true and any other state or null
        // gives false.
        val isEnrolledInTrial = accountState.value is AccountState.Trial
        viewModelScope.launch(ioDispatcher) {
            try {
                // The work runs in applicationScope and therefore keeps running if the ViewModel
                // is cleared; only the await in viewModelScope is cancelled. An exception inside
                // the async block is rethrown by await into the catch below.
                val response =
                    applicationScope.async(
                        block = MyAccountViewModelAddPremiumResultClosure1x1(
                            this@MyAccountViewModel,
                            context,
                            isEnrolledInTrial,
                            comesFromCards
                        )
                    ).await()

                withContext(
                    uiDispatcher,
                    MyAccountViewModelAddPremiumClosure1x1(
                        callback,
                        response
                    )
                )
            } catch (error: Throwable) {
                LogUtil.e("MyAccountViewModel#", "addPremium: ", error)
                // The failed beacon names the entry point: UPGRADE_PREMIUM_CARDS when
                // comesFromCards is true, otherwise UPGRADE_PREMIUM_BUTTON.
                beaconBuilderProvider
                    .getBeacon217(
                        if (comesFromCards)
                            Beacon217View.SETTINGS.Actions.UPGRADE_PREMIUM_CARDS
                        else
                            Beacon217View.SETTINGS.Actions.UPGRADE_PREMIUM_BUTTON
                    )
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                    .applyApiResult(false)
                    .send()

                withContext(
                    uiDispatcher,
                    MyAccountViewModelAddPremiumClosure1x2(errorCallback)
                )
            }
        }
    }

    fun removePremium(
        callback: (KonaResult<Unit>) -> Unit,
        errorCallback: () -> Unit
    ) {
        LogUtil.debug("MyAccountViewModel#", "Removing premium")
        viewModelScope.launch(ioDispatcher) {
            try {
                // Like addPremium, the downgrade runs in applicationScope, so it outlives the
                // screen, and a failure surfaces here through await.
                val response = applicationScope.async(
                    block = MyAccountViewModelRemovePremiumResultClosure1x1(this@MyAccountViewModel)
                ).await()

                withContext(uiDispatcher, MyAccountViewModelRemovePremiumClosure1x1(callback, response))
            } catch (error: Throwable) {
                LogUtil.e("MyAccountViewModel#", "addPremium: ", error)
                // Unlike the other failure beacons, this one is also marked as upgraded.
                beaconBuilderProvider
                    .getBeacon217(Beacon217View.SETTINGS.Actions.CANCEL_PREMIUM)
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                    .applyApiResult(false)
                    .markUpgraded()
                    .send()

                withContext(uiDispatcher, MyAccountViewModelRemovePremiumClosure1x2(errorCallback))
            }
        }
    }

    fun addTrial(
        context: Context,
        callback: (KonaResult<Unit>) -> Unit,
        errorCallback: () -> Unit
    ) {
        LogUtil.debug("MyAccountViewModel#", "Adding trial")
        viewModelScope.launch(ioDispatcher) {
            try {
                // The trial opt-in runs in applicationScope with the caller's context; only
                // waiting for it is tied to the ViewModel.
                val response = applicationScope.async(
                    block = MyAccountViewModelAddTrialResultClosure1x1(this@MyAccountViewModel, context)
                ).await()

                withContext(uiDispatcher, MyAccountViewModelAddTrialClosure1x1(callback, response))
            } catch (error: Throwable) {
                LogUtil.e("MyAccountViewModel#", "addPremium: ", error)

                beaconBuilderProvider
                    .getBeacon217(Beacon217View.SETTINGS.Actions.TRIAL_OPT_IN)
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                    .applyApiResult(false)
                    .send()

                withContext(uiDispatcher, MyAccountViewModelAddTrialClosure1x2(errorCallback))
            }
        }
    }

    fun removeTrial(
        callback: (KonaResult<Unit>) -> Unit,
        errorCallback: () -> Unit
    ) {
        LogUtil.debug("MyAccountViewModel#", "Removing trial")

        // Taken from the current state before launching: a Trial state with daysLeft 5 gives 5,
        // while a non-trial state or a null value gives 0. The same number goes to the removal
        // block and to the failure beacon.
        val daysLeft = accountState.value?.let { (it as? AccountState.Trial)?.daysLeft } ?: 0

        viewModelScope.launch(ioDispatcher) {
            try {
                val response =
                    applicationScope.async(
                        block = MyAccountViewModelRemoveTrialResultClosure1x1(this@MyAccountViewModel, daysLeft)
                    ).await()

                withContext(uiDispatcher, MyAccountViewModelRemoveTrialClosure1x1(callback, response))
            } catch (error: Throwable) {
                LogUtil.e("MyAccountViewModel#", "addPremium: ", error)

                // The failed beacon's action carries daysLeft, so a cancellation with no trial
                // state is reported with 0.
                beaconBuilderProvider
                    .getBeacon217(Beacon217View.SETTINGS.Actions.CANCEL_TRIAL_DAYS_LEFT(daysLeft))
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                    .applyApiResult(false)
                    .send()

                withContext(uiDispatcher, MyAccountViewModelRemoveTrialClosure1x2(errorCallback))
            }
        }
    }

    fun clearBlockAndVoicemailUserPrefs() {
        // Runs synchronously on the caller's thread, with no dispatcher switch, callback or
        // beacon.
        clearBlockAndVoicemailUserPrefsUseCase.clearUserPrefs()
    }
}
