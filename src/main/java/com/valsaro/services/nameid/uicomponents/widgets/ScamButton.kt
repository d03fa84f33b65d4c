/*
 * Defines a fixed-size button with the app's magenta background and white text colour resources. A
 * preview renders it inside a Surface, using a shared singleton lambda.
 */
package com.valsaro.services.nameid.uicomponents.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsaro.services.nameid.R

@Composable
fun ThemedButton(name: String, onClick: () -> Unit) {
    // The click handler is passed straight through. The size stays at 164 by 48 dp whatever the
    // label's length.
    Button(
        onClick = onClick,
        modifier = Modifier.size(164.dp, 48.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.magenta),
            contentColor = colorResource(R.color.white)
        )
    ) {
        Text(name)
    }
}

@Composable
@Preview
fun ThemedButtonDemo() {
    // The Surface gives the preview its background, and its content is the shared TEST button
    // lambda.
    Surface(content = ComposableSingletonsScamButtonKt.lambda1)
}
