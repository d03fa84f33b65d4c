package com.valsaro.services.nameid.scamBlock

import android.content.Context

/**
 * Contract of the scam block feature (the account's SCAMBLOCK feature).
 */
object ScamBlock {

    enum class State { ON, OFF, PENDING_ON, FAKE_ON }

    interface StateListener {
        fun onScamBlockStateChanged(newState: State)
        fun onScamBlockError(desiredState: State, errorCode: String)
        fun onScamBlockActivated(newState: State)
    }

    interface Model {
        fun addListener(listener: StateListener)
        fun activate(context: Context, source: String)
        fun getState(): State
    }

    private val sharedModel: Model by lazy { RealmScamBlockModel() }

    @JvmStatic
    fun getModel(): Model = sharedModel
}
