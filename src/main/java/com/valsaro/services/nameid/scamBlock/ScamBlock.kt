package com.valsaro.services.nameid.scamBlock

import android.content.Context

/**
 * Contract of the scam block feature (the account's SCAMBLOCK feature): its model, the screen (View) and the
 * presenter that turns it on and off.
 */
object ScamBlock {

    enum class State { ON, OFF, FAKE_ON, FAKE_OFF, PENDING_ON, PENDING_OFF }

    enum class ViewState { ACTIVE, INACTIVE, PENDING_ACTIVE, PENDING_INACTIVE }

    sealed class ViewEvent {
        object PulseAnimationEvent : ViewEvent()
        object ConfirmationDialogEvent : ViewEvent()
        class AddRemoveErrorEvent(val isAdd: Boolean, val errorCode: String) : ViewEvent()
    }

    interface View

    interface Presenter {
        fun onToggleRequested(view: View, userConfirmed: Boolean)
    }

    interface StateListener {
        fun onStateChanged(newState: State)
        fun onStateSettled(newState: State)
        fun onUpdateFail(desiredState: State, errorCode: String)
    }

    interface Model {
        val state: State
        fun addStateListener(listener: StateListener)
        fun turnOn(context: Context, source: String)
        fun turnOff(context: Context, source: String)
    }

    private val sharedModel: Model by lazy { RealmScamBlockModel() }

    @JvmStatic
    fun getModel(): Model = sharedModel
}
