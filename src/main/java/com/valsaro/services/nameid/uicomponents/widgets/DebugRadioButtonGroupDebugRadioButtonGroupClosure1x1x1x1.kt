package com.valsaro.services.nameid.uicomponents.widgets

import androidx.compose.runtime.MutableState

// Selects the option at the given index.
internal class DebugRadioButtonGroupDebugRadioButtonGroupClosure1x1x1x1(private val index: Int, private val state: MutableState<Int>) : () -> Unit {
    /**
     * The index is fixed at construction, so each option's handler selects only its own position.
     */
    override fun invoke() {
        updateSelectedIndex(state, index)
    }
}
