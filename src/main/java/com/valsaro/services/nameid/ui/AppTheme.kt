/*
 * Wraps composable content in a Material theme whose light palette takes white as primary, black
 * as on-primary and magenta as primary variant, all read from app color resources.
 */
package com.valsaro.services.nameid.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valsaro.services.nameid.R

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorWhite = colorResource(R.color.white)
    val colorBlack = colorResource(R.color.black)
    val colorPrimaryVariant = colorResource(R.color.magenta)
    // Only these three slots are set; every other color keeps the lightColors defaults.
    MaterialTheme(
        colors = lightColors(
            primary = colorWhite,
            primaryVariant = colorPrimaryVariant,
            onPrimary = colorBlack,
        ),
        content = content
    )
}
