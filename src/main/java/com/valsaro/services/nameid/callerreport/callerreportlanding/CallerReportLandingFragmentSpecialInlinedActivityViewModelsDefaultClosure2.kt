/*
 * Produces CreationExtras for an activity-scoped view model: a set extrasProducer is always used,
 * otherwise the host activity's default extras are used.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CallerReportLandingFragmentSpecialInlinedActivityViewModelsDefaultClosure2 internal constructor() :
    () -> CreationExtras {
  var extrasProducer: (() -> CreationExtras)? = null
  /**
   * Must be assigned and attached, since requireActivity throws otherwise.
   */
  lateinit var fragment: Fragment
  override fun invoke(): CreationExtras {
    fun createExtras(): CreationExtras {
      return fragment.requireActivity().defaultViewModelCreationExtras
    }
    return extrasProducer?.invoke() ?: createExtras()
  }
}
