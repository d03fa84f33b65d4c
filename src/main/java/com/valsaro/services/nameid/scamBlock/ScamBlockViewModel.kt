/*
 * Turns scam-block model states into view states and one-shot view events for a screen, and
 * exposes a scam-call total that depends on the current view state. Account state flows from the
 * observe use case into the model whenever the model is a RealmScamBlockModel. The model calls
 * back through the StateListener methods, and those calls update the view state. User toggles
 * first pass a premium-prompt check before reaching the model's turnOn or turnOff. A failed update
 * starts a background account refresh and posts an error event, and a stored OOBE failure is
 * reported once and then cleared.
 */
package com.valsaro.services.nameid.scamBlock

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetScamCallsUseCase
import com.valsaro.services.nameid.domain.usecase.features.ObserveAccountStateUseCase
import com.valsaro.services.nameid.domain.usecase.features.RefreshAccountStateUseCase
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.scamBlock.ScamBlock.State.FAKE_OFF
import com.valsaro.services.nameid.scamBlock.ScamBlock.State.FAKE_ON
import com.valsaro.services.nameid.scamBlock.ScamBlock.State.OFF
import com.valsaro.services.nameid.scamBlock.ScamBlock.State.ON
import com.valsaro.services.nameid.scamBlock.ScamBlock.State.PENDING_OFF
import com.valsaro.services.nameid.scamBlock.ScamBlock.State.PENDING_ON
import com.valsaro.services.nameid.scamBlock.ScamBlock.ViewState.ACTIVE
import com.valsaro.services.nameid.scamBlock.ScamBlock.ViewState.INACTIVE
import com.valsaro.services.nameid.scamBlock.ScamBlock.ViewState.PENDING_ACTIVE
import com.valsaro.services.nameid.scamBlock.ScamBlock.ViewState.PENDING_INACTIVE
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.Event
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.WidgetUtils
import java.sql.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The featuresRepository parameter is used only to build the default RefreshAccountStateUseCase,
 * so it goes unused when that use case is passed in.
 */
class ScamBlockViewModel(
    featuresRepository: FeaturesRepository,
    private val model: ScamBlock.Model,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val observeAccountStateUseCase: ObserveAccountStateUseCase = AppServiceLocator.getObserveAccountStateUseCase(),
    private val refreshAccountStateUseCase: RefreshAccountStateUseCase = RefreshAccountStateUseCase(featuresRepository),
    private val getScamCallsUseCase: GetScamCallsUseCase = AppServiceLocator.getScamCallsUseCase(),
) : ViewModel(), ScamBlock.Presenter, ScamBlock.StateListener {

    private val tag: String = "ScamBlockViewModel#"

    private val accountStateData = MutableLiveData<AccountState>()

    private val mutableViewStateData: MutableLiveData<ScamBlock.ViewState> = MutableLiveData()
    /**
     * Carries one-shot actions such as dialogs and animations, kept apart from the lasting view
     * state in mutableViewStateData.
     */
    private val mutableEventData: MutableLiveData<Event<ScamBlock.ViewEvent>> = MutableLiveData()

    val viewStateData: LiveData<ScamBlock.ViewState> = mutableViewStateData
    val eventData: LiveData<Event<ScamBlock.ViewEvent>> = mutableEventData
    /**
     * Each new view state makes switchMap drop the previous source and build a fresh one from a
     * new getScamCalls flow. ACTIVE sums the blocked counts and any other state sums the likely
     * counts, so entries with blocked counts 2 and 3 give 5 while ACTIVE.
     */
    val scamCounterData = viewStateData.switchMap { state ->
        val flow = getScamCallsUseCase.getScamCalls()
        if (state == ScamBlock.ViewState.ACTIVE) {
            flow.map {
                it.sumOf { data -> data.scamBlockedCount }
            }.asLiveData()
        } else {
            flow.map {
                it.sumOf { data -> data.scamLikelyCount }
            }.asLiveData()
        }
    }

    init {
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and every emitted account state reaches updateAccountState.
        viewModelScope.launch {
            observeAccountStateUseCase.observe().collect {
                updateAccountState(it)
            }
        }
        // Registration is what makes the model call onStateChanged, onStateSettled and
        // onUpdateFail on this ViewModel.
        model.addStateListener(this)
    }

    private fun resetOobeFailure() {
        PreferenceUtils.putBoolean("PREF_SCAM_BLOCK_OOBE_FAILED", false)
        PreferenceUtils.putString("PREF_SCAM_BLOCK_OOBE_FAILED_CODE", "")
    }

    private fun updateAccountState(state: AccountState) {
        accountStateData.value = state
        // Only a RealmScamBlockModel can take account state, and any other model just logs a
        // warning and ignores it.
        if (model is RealmScamBlockModel) {
            model.applyAccountState(state)
        } else {
            LogUtil.warn(tag, "Scam Block Model does not match!")
        }
    }

    private fun postEvent(event: ScamBlock.ViewEvent) {
        // LiveData value assignment must happen on the main thread, so every caller of postEvent
        // and postViewState has to run there.
        mutableEventData.value = Event(event)
    }

    private fun postViewState(state: ScamBlock.ViewState) {
        mutableViewStateData.value = state
    }

    /**
     * FAKE_ON and FAKE_OFF map to the same view states as ON and OFF. Any state not listed leaves
     * the current view state unchanged.
     */
    private fun handleState(newState: ScamBlock.State) {
        val from = getThirtyDaysAgo()
        when (newState) {
            ON, FAKE_ON -> {
                postViewState(ACTIVE)
            }
            OFF, FAKE_OFF -> {
                postViewState(INACTIVE)
            }
            PENDING_ON -> {
                postViewState(PENDING_ACTIVE)
            }
            PENDING_OFF -> {
                postViewState(PENDING_INACTIVE)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Subtracts thirty times DateUtils.DAY_MILLIS from the current time in milliseconds.
     */
    private fun getThirtyDaysAgo(): Date {
        val thirtyDaysMillis = DateUtils.DAY_MILLIS * 30
        val thirtyDaysAgoMillis = System.currentTimeMillis() - thirtyDaysMillis
        return Date(thirtyDaysAgoMillis)
    }

    /**
     * Each time the view becomes visible, the current model state is re-posted. The pulse
     * animation plays only for a real ON, not for FAKE_ON.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            return
        }
        handleState(model.state)
        when (model.state) {
            ON -> {
                postEvent(ScamBlock.ViewEvent.PulseAnimationEvent)
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onStateChanged(newState: ScamBlock.State) {
        LogUtil.info(tag, "Scam Block State changed to $newState")
        handleState(newState)
    }

    override fun onStateSettled(newState: ScamBlock.State) {
        // Do nothing
    }

    /**
     * The refresh runs on ioDispatcher and its errors are only logged. The error event is posted
     * at once without waiting for the refresh, and its flag is true only when the desired state
     * was ON.
     */
    override fun onUpdateFail(desiredState: ScamBlock.State, errorCode: String) {
        viewModelScope.launch(ioDispatcher) {
            try {
                refreshAccountStateUseCase.refreshAccountState()
            } catch (throwable: Throwable) {
                LogUtil.e(
                    tag,
                    "Error refreshing account state after scam block update failure: ",
                    throwable
                )
            }
        }
        postEvent(ScamBlock.ViewEvent.AddRemoveErrorEvent(desiredState == ON, errorCode))
    }

    /**
     * Only Fragment views are handled. If the premium prompt is shown, the toggle stops there.
     * Turning off takes two calls: the first, unconfirmed call posts a confirmation dialog, and a
     * call with userConfirmed true turns it off. Turning on needs no confirmation, and pending
     * states ignore the request.
     */
    override fun onToggleRequested(view: ScamBlock.View, userConfirmed: Boolean) {
        (view as? Fragment)?.let { fragment ->
            val context = fragment.requireContext()
            if (WidgetUtils.getInstance().popPremiumPrompt(
                    context,
                    fragment.childFragmentManager,
                )
            ) {
                return
            }

            when (model.state) {
                ON, FAKE_ON -> if (userConfirmed) {
                    model.turnOff(context, "SCAMBLOCK")
                } else {
                    postEvent(ScamBlock.ViewEvent.ConfirmationDialogEvent)
                }
                OFF, FAKE_OFF -> {
                    model.turnOn(context, "SCAMBLOCK")
                }
                else -> {
                }
            }
        }
    }

    fun refreshModel() {
        if (model is RealmScamBlockModel) {
            model.refresh()
        }
    }

    /**
     * Check if a previous OOBE failure occurred and notify the user accordingly.
     */
    fun showOobeFailure() {
        // A stored failure is always reported as a failed turn-on. The flags are then reset, so
        // the error is shown only once.
        if (PreferenceUtils.getBoolean("PREF_SCAM_BLOCK_OOBE_FAILED", false)) {
            val errorCode = PreferenceUtils.getString("PREF_SCAM_BLOCK_OOBE_FAILED_CODE", "")
            postEvent(ScamBlock.ViewEvent.AddRemoveErrorEvent(true, errorCode))
            resetOobeFailure()
        }
    }

    /**
     * Mark the "Out of Box" experience as complete in the model.
     */
    fun onOobeComplete() {
        if (model is RealmScamBlockModel) {
            model.completeOobe()
        }
    }
}
