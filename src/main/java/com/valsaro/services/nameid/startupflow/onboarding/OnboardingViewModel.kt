/*
 * Builds a fixed sequence of onboarding screen ids from the model's checks and steps through it,
 * exposing the current id as a state flow. The mark methods write "shown" flags through the model.
 * complete records that the features were shown and sends the completion beacon.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.annotation.KoinViewModel

/**
 * View model to coordinate display of onboarding screens.
 */

@KoinViewModel
class OnboardingViewModel(
    private val model: OnboardingModel
) : ViewModel() {
    
    /**
     * Built once at construction, so flags marked later do not change this instance's list. The
     * order is scam, caller ID, VBC, block calls and texts, report, then confirmation. Within each
     * pair the offer screen takes precedence over its Info screen, so at most one of the two is
     * added. Example: scam blocking enabled and unseen, caller ID unseen but neither enabled nor
     * available, PNB_MESSAGING off and all other flags set gives only the scam info screen.
     */
    private val fragmentIds = arrayListOf<Int>().apply {
        if (model.shouldShowScam()) {
            add(R.id.scamBlockOnboardingFragment)
        } else if (model.shouldShowScamInfo()) {
            add(R.id.scamBlockInfoOnboardingFragment)
        }

        if (model.shouldShowCallerId()) {
            add(R.id.callerIdOnboardingFragment)
        } else if (model.shouldShowCallerIdInfo()) {
            add(R.id.callerIdInfoOnboardingFragment)
        }

        if (model.shouldShowVbc()) {
            add(R.id.VBCOnboardingFragment)
        } else if (model.shouldShowVbcInfo()) {
            add(R.id.VBCInfoOnboardingFragment)
        }

        // Both block calls and texts branches also require the PNB_MESSAGING feature; with it off
        // neither screen is added.
        if (model.shouldShowBlockCallsAndTexts() && Feature.PNB_MESSAGING.isEnabled()) {
            add(R.id.blockCallsAndTextsOnboardingFragment)
        } else if (model.shouldShowBlockCallsAndTextsInfo() && Feature.PNB_MESSAGING.isEnabled()) {
            add(R.id.blockCallsAndTextsInfoOnboardingFragment)
        }

        if (model.shouldShowReportScamBlock()) {
            add(R.id.reportSpamOnboardingFragment)
        }

        if (model.shouldShowConfirmation()) {
            add(R.id.onboardingConfirmationFragment)
        }
    }.toList()
    private var fragmentIdIterator: Iterator<Int> = fragmentIds.iterator()
    /**
     * Null before the first advance and again once the list is exhausted.
     */
    private val mutableCurrentFragmentId = MutableStateFlow<Int?>(null)
    val currentFragmentId: StateFlow<Int?> = mutableCurrentFragmentId

    fun markBlockCallsAndTextsShown() {
        model.setBlockCallsAndTextsShown(true)
    }

    fun markCallerIdShown() {
        model.setCallerIdShown(true)
    }

    fun markConfirmationShown() {
        model.setConfirmationShown(true)
    }

    fun markReportScamBlockShown() {
        model.setReportScamBlockShown(true)
    }

    fun markScamShown() {
        model.setScamShown(true)
    }

    fun markVbcShown() {
        model.setVbcShown(true)
    }

    fun isConfirmed() = model.isConfirmed()

    /**
     * Binds the fragment to the model for coordinating state changes
     */
    fun setFragment(fragment: OnboardingFragment) {
        model.setFragment(fragment)
    }

    /**
     * Each call moves one step forward. After the last id it emits null, and later calls keep
     * emitting null because the iterator is never reset.
     */
    fun advance() {
        mutableCurrentFragmentId.value = if (fragmentIdIterator.hasNext()) {
            fragmentIdIterator.next()
        } else {
            null
        }
    }

    /**
     * Notifies the viewModel that the onboarding process is complete.
     */
    fun complete() {
        LogUtil.info(TAG, "Completed.")
        model.setFeaturesShown()
        model.onComplete()
    }

    fun updateBlockList(context: Context) {
        model.updateBlockList(context)
    }

    companion object {
        private const val TAG = "OnboardingViewModel#"
    }
}
