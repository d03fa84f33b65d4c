/*
 * Calls ownerProducer on every invoke and returns its ViewModelStoreOwner; the producer must be
 * assigned first.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.lifecycle.ViewModelStoreOwner

class CallerReportLandingFragmentSpecialInlinedViewModelsDefaultClosure2 internal constructor() :
    () -> ViewModelStoreOwner {
  lateinit var ownerProducer: () -> ViewModelStoreOwner
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
