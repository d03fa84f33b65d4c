/*
 * Holds composable lambdas for previewing the debug radio group. Each group preview keeps a
 * remembered selection string, passes it to DebugRadioButtonGroup and shows it in a Text
 * underneath, so values the group writes appear after recomposition.
 */
package com.valsaro.services.nameid.uicomponents.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

object ComposableSingletonsDebugRadioButtonGroupKt {
    val lambda1: @Composable () -> Unit = {
        Text("Add a custom URL")
    }

    val lambda2: @Composable () -> Unit = {
        val selection = remember { mutableStateOf("") }
        Column {
            DebugRadioButtonGroup("Options", listOf("Button1", "Button2", "Button3"), 3, false, currentValue = selection)
            // Reading selection.value here makes this Text recompose with each value the group
            // writes. It starts empty because the state begins as an empty string.
            Text(selection.value)
        }
    }

    val lambda3: @Composable () -> Unit = {
        val selection = remember { mutableStateOf("") }
        Column {
            DebugRadioButtonGroup("Options", listOf("Button1", "Button2", "Button3"), 4, true, currentValue = selection)
            Text(selection.value)
        }
    }
}
