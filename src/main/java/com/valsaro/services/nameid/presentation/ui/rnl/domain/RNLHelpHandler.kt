package com.valsaro.services.nameid.presentation.ui.rnl.domain

/** Called when the help button of the reverse-lookup landing screen is tapped. */
interface RNLHelpHandler {
    fun onHelp()
}
