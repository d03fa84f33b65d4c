/*
 * Builds one shared StateFlow of AccountState by combining the repository's user-status and
 * supported-features flows through getAccountState. The first observe() call seeds the flow from
 * the repository's cached values, or from a Basic placeholder, then starts it in the application
 * scope. It stores the flow in the companion so later calls return it. The lifecycle overload
 * reuses that flow and passes each state to a callback on the main dispatcher.
 */
package com.valsaro.services.nameid.domain.usecase.features

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.model.account.AccountInfo
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.CustomerType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * The use case to observe Account State (Customer Account State mapping)
 */
class ObserveAccountStateUseCase(
    private val featuresRepository: FeaturesRepository,
    private val dispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
) {

    companion object {
        /**
         * A getter, so each access builds a new Basic state and no instance is shared.
         */
        private val placeholderState: AccountState
            get() = AccountState.Basic(
                info = AccountInfo(
                    lastUpdated = null,
                    customerType = CustomerType.Postpaid,
                ),
                canAddTrial = false,
                canAddPremium = false,
            )
        /**
         * Held in the companion, so every instance shares it and the first caller's repository,
         * dispatcher and scope back it.
         */
        private var cachedState: StateFlow<AccountState>? = null
    }

    /**
     * Observe updates to account states
     * Observes updates to userStatus & supportedFeatures
     *
     * @return a Flow of AccountState
     */
    fun observe(): StateFlow<AccountState> {
        cachedState?.let { return it }

        val userStatusFlow = featuresRepository.getUserStatusFlow()
        val supportedFeaturesFlow = featuresRepository.getSupportedFeaturesFlow()
        var latestState = placeholderState
        // Blocks the calling thread until both cached reads finish, so the initial value is known
        // before stateIn; if either read is null the placeholder stays.
        runBlocking {
            val cachedUserStatus = featuresRepository.getCachedUserStatus()
            val cachedSupportedFeatures = featuresRepository.getCachedSupportedFeatures()
            if (cachedUserStatus != null && cachedSupportedFeatures != null) {
                latestState = getAccountState(cachedUserStatus, cachedSupportedFeatures)
            }
        }

        // combine emits only once both flows have emitted, and Eagerly starts collection at once
        // for the scope's whole life.
        val result = combine(
            userStatusFlow,
            supportedFeaturesFlow,
            transform = { userStatus, supportedFeatures ->
                getAccountState(userStatus, supportedFeatures)
            }
        ).flowOn(dispatcher).stateIn(
            scope = applicationScope,
            started = SharingStarted.Eagerly,
            initialValue = latestState,
        )
        cachedState = result
        return result
    }

    /**
     * @param lifecycle - lifecycle-aware object to bind coroutine to
     * @param callback - a callback with results
     * @return a Flow of AccountState
     */
    @Deprecated("Outdated async API)")
    fun observe(lifecycle: Lifecycle, callback: ((AccountState) -> Unit)?): StateFlow<AccountState> {
        val stateFlow = observe()
        // The collection ends when the lifecycle is destroyed, since collecting a StateFlow never
        // completes on its own.
        lifecycle.coroutineScope.launch(dispatcher) {
            stateFlow
                .collect { state ->
                    callback?.let {
                        // With a null callback, states are still collected but dropped.
                        withContext(Dispatchers.Main) {
                            callback(state)
                        }
                    }
                }
        }
        return stateFlow
    }
}
