package com.valsaro.services.nameid.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valsaro.services.nameid.R

@Composable
fun AppTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  typography: Typography = defaultTypography(),
  content: @Composable () -> Unit
) {
  // Wraps the content in a Material theme whose light palette takes its primary, onPrimary and
  // primaryVariant from color resources. lightColors fills every other slot with its own defaults.
  MaterialTheme(
    colors =
      lightColors(
        primary = colorResource(id = R.color.white),
        onPrimary = colorResource(id = R.color.black),
        primaryVariant = colorResource(id = R.color.magenta)
      ),
    content = content
  )
}

/**
 * Returns a new Typography with Material defaults on each call.
 */
fun defaultTypography() = Typography()
