/*
 * Builds MessageReportingViewModel for ViewModelProvider, returning a new instance whatever class
 * is requested, with the cast unchecked.
 */
package com.valsaro.services.nameid.callerreport.messagereporting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MessageReportingViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MessageReportingViewModel() as T
    }

}
