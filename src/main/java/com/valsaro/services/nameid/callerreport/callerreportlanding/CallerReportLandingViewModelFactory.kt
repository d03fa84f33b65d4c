/*
 * Builds the landing view model for a ViewModelProvider, returning a new
 * CallerReportLandingViewModel whatever class is requested.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CallerReportLandingViewModelFactory: ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CallerReportLandingViewModel() as T
}
