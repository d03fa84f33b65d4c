package com.valsaro.services.nameid.startupflow.onboarding

import androidx.fragment.app.Fragment
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker

/**
 * An onboarding page: its place among the pages, which its position marker shows.
 */
abstract class OnboardingFragment : Fragment() {

    abstract fun getPosition(): Int

    fun bindPositionMarker(positionMarker: OOBEPositionMarker) {
        positionMarker.setPosition(getPosition())
    }
}
