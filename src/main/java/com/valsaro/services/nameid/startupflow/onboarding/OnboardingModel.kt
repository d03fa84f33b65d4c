package com.valsaro.services.nameid.startupflow.onboarding

import android.content.Context

/**
 * Which onboarding pages are still to be shown (the PREF_SHOWN_ONBO_* prefs and the account's features), and what
 * the pages change.
 */
interface OnboardingModel {
    fun shouldShowScam(): Boolean
    fun shouldShowScamInfo(): Boolean
    fun shouldShowCallerId(): Boolean
    fun shouldShowCallerIdInfo(): Boolean
    fun shouldShowVbc(): Boolean
    fun shouldShowVbcInfo(): Boolean
    fun shouldShowBlockCallsAndTexts(): Boolean
    fun shouldShowBlockCallsAndTextsInfo(): Boolean
    fun shouldShowReportScamBlock(): Boolean
    fun shouldShowConfirmation(): Boolean
    fun setScamShown(value: Boolean)
    fun setCallerIdShown(value: Boolean)
    fun setVbcShown(value: Boolean)
    fun setBlockCallsAndTextsShown(value: Boolean)
    fun setReportScamBlockShown(value: Boolean)
    fun setConfirmationShown(value: Boolean)
    fun setFeaturesShown(shown: Boolean = true)
    fun isConfirmed(): Boolean
    fun setFragment(fragment: OnboardingFragment?)
    fun updateBlockList(context: Context)
    fun onComplete()
}
