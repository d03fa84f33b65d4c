/*
 * Holds the preview content: a ThemedButton labelled TEST whose click does nothing.
 */
package com.valsaro.services.nameid.uicomponents.widgets

import androidx.compose.runtime.Composable

object ComposableSingletonsScamButtonKt {
    val lambda1: @Composable () -> Unit = {
        ThemedButton("TEST") {}
    }
}
