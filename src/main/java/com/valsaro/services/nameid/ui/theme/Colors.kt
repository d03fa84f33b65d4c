/*
 * Defines three opaque ARGB colors that the theme's text styles reuse.
 */
package com.valsaro.services.nameid.ui.theme

import androidx.compose.ui.graphics.Color

object Colors {
  val surfaceColor = Color(0xFFE20074)
  val darkColor = Color(0xFF262626)
  val accentColor = Color(0xFF545454)
}
