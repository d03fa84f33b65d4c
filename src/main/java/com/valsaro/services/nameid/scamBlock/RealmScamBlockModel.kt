package com.valsaro.services.nameid.scamBlock

import android.content.Context
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.ScamBlockUseCase
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Scam block state as the account reports it: ON while the account's SCAMBLOCK feature is active.
 * Turning it on or off asks the backend through [ScamBlockUseCase]; a failure during onboarding (source "OOBE")
 * is kept for the onboarding error modals (PREF_SCAM_BLOCK_OOBE_FAILED).
 */
class RealmScamBlockModel(
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val scamBlockUseCase: () -> ScamBlockUseCase = { ScamBlockUseCase(AppServiceLocator.getFeaturesRepository()) },
    private val scope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope()
) : ScamBlock.Model {

    private val tag = "RealmScamBlockModel#"

    private val listeners = mutableListOf<ScamBlock.StateListener>()

    /** The state asked for while its update is under way. */
    private var pending: ScamBlock.State? = null

    override fun addStateListener(listener: ScamBlock.StateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override val state: ScamBlock.State
        get() = when {
            pending == ScamBlock.State.ON -> ScamBlock.State.PENDING_ON
            pending == ScamBlock.State.OFF -> ScamBlock.State.PENDING_OFF
            subscriptionHelper.isScamBlockEnabled() -> ScamBlock.State.ON
            else -> ScamBlock.State.OFF
        }

    override fun turnOn(context: Context, source: String) = update(ScamBlock.State.ON, OnOffState.On, source)

    override fun turnOff(context: Context, source: String) = update(ScamBlock.State.OFF, OnOffState.Off, source)

    private fun update(desired: ScamBlock.State, onOff: OnOffState, source: String) {
        LogUtil.debug(tag, "Turning scam block $desired from $source")
        pending = desired
        notifyStateChanged()
        scope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { scamBlockUseCase().updateScamBlock(onOff) }
            pending = null
            val state = state
            if (result is KonaResult.Error || state != desired) {
                val code = (result as? KonaResult.Error)?.errorCode.orEmpty()
                if (source == "OOBE") {
                    PreferenceUtils.putBoolean("PREF_SCAM_BLOCK_OOBE_FAILED", true)
                    PreferenceUtils.putString("PREF_SCAM_BLOCK_OOBE_FAILED_CODE", code)
                }
                listeners.toList().forEach { it.onUpdateFail(desired, code) }
            } else {
                listeners.toList().forEach { it.onStateSettled(state) }
            }
            notifyStateChanged()
        }
    }

    private fun notifyStateChanged() = state.let { state -> listeners.toList().forEach { it.onStateChanged(state) } }

    /** The account's state came (SubscriptionHelper reads the same cached status): listeners get the state it gives. */
    fun applyAccountState(accountState: AccountState) {
        LogUtil.debug(tag, "Account state ${accountState::class.java.simpleName}")
        notifyStateChanged()
    }

    fun refresh() = notifyStateChanged()

    /** The onboarding is over: listeners get the state it left. */
    fun completeOobe() = notifyStateChanged()
}
