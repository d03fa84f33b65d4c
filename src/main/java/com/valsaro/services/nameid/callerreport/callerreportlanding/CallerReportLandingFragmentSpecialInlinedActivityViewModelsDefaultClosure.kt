/*
 * Returns the ViewModelStore of the activity hosting fragment, which must be assigned and attached
 * before invoke is called.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class CallerReportLandingFragmentSpecialInlinedActivityViewModelsDefaultClosure internal constructor() :
    () -> ViewModelStore {
  lateinit var fragment: Fragment
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
