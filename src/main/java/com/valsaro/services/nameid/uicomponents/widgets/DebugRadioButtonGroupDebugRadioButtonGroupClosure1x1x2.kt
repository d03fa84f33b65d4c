package com.valsaro.services.nameid.uicomponents.widgets

import androidx.compose.runtime.MutableState

// Selects the index just past the last option.
internal class DebugRadioButtonGroupDebugRadioButtonGroupClosure1x1x2(private val options: List<String>, private val state: MutableState<Int>) : () -> Unit {
    /**
     * This is one past the last valid index: with three options it selects 3.
     */
    override fun invoke() {
        updateSelectedIndex(state, options.size)
    }
}
