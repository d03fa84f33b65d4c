package com.valsaro.services.nameid.presentation.ui.rnl.domain

/** Called when the back button of the reverse-lookup landing screen is tapped. */
interface RNLBackHandler {
    fun onBack()
}
