/*
 * Reveals the eleventh option card with a slide from the top, then moves accessibility focus to
 * its layout once the slide has had time to play. It suspends, so it must be called from a
 * coroutine.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.valsaro.services.nameid.utility.requestAccessibilityFocus
import kotlinx.coroutines.delay

internal suspend fun IclOverflowDialog.showOverflowButton() {
    // Must begin before the visibility change so that change is animated.
    TransitionManager.beginDelayedTransition(
        binding.eleventhOptionCard as ViewGroup,
        Slide(Gravity.TOP)
    )
    binding
        .eleventhOptionCard
        .visibility = View.VISIBLE
    // Waits half a second so focus moves after the slide.
    delay(500L)
    binding
        .eleventhOptionLayout
        .isFocusable = true
    requestAccessibilityFocus(binding.eleventhOptionLayout)
}
