package com.valsaro.services.nameid.scamBlock

import android.content.Context
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.ScamBlockUseCase
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Scam block state as the account reports it: ON while the account's SCAMBLOCK feature is active.
 * Turning it on asks the backend for the feature; it stays off unless the account gets it.
 */
class RealmScamBlockModel(
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val scamBlockUseCase: () -> ScamBlockUseCase = { ScamBlockUseCase(AppServiceLocator.getFeaturesRepository()) },
    private val scope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope()
) : ScamBlock.Model {

    private val tag = "RealmScamBlockModel#"

    private val listeners = mutableListOf<ScamBlock.StateListener>()

    private var pending = false

    override fun addListener(listener: ScamBlock.StateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun getState(): ScamBlock.State = when {
        subscriptionHelper.isScamBlockEnabled() -> ScamBlock.State.ON
        pending -> ScamBlock.State.PENDING_ON
        else -> ScamBlock.State.OFF
    }

    override fun activate(context: Context, source: String) {
        LogUtil.debug(tag, "Turning scam block on from $source")
        pending = true
        listeners.toList().forEach { it.onScamBlockStateChanged(getState()) }
        scope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { scamBlockUseCase().updateScamBlock(OnOffState.On) }
            pending = false
            val state = getState()
            if (result is KonaResult.Error || state != ScamBlock.State.ON) {
                val code = (result as? KonaResult.Error)?.errorCode.orEmpty()
                listeners.toList().forEach { it.onScamBlockError(ScamBlock.State.ON, code) }
            } else {
                listeners.toList().forEach { it.onScamBlockActivated(state) }
            }
            listeners.toList().forEach { it.onScamBlockStateChanged(state) }
        }
    }
}
