/*
 * Returns the default ViewModelProvider.Factory of the activity hosting fragment, which must be
 * assigned and attached before invoke is called.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class CallerReportLandingFragmentSpecialInlinedActivityViewModelsDefaultClosure3 internal constructor() :
    () -> ViewModelProvider.Factory {
  lateinit var fragment: Fragment
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
