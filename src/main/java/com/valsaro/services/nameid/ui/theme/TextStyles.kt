/*
 * Defines two centered text styles: a bold 28sp headline in the dark color and a 14sp body in the
 * accent color.
 */
package com.valsaro.services.nameid.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object TextStyles {
  val headlineStyle =
    TextStyle(
      color = Colors.darkColor,
      fontSize = 28.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center
    )

  val bodyStyle =
    TextStyle(
      color = Colors.accentColor,
      fontSize = 14.sp,
      textAlign = TextAlign.Center
    )
}
