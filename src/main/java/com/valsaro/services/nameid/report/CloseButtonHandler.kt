package com.valsaro.services.nameid.report

/**
 * Defines the method called when the close button of a report dialog is tapped.
 */
interface CloseButtonHandler {

    fun onClose()
}
