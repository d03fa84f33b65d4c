/*
 * Reads the ViewModelStore from the owner in ownerLazy, which is resolved on first access and
 * reused afterwards.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CallerReportLandingFragmentSpecialInlinedViewModelsDefaultClosure3 internal constructor() :
    () -> ViewModelStore {
  lateinit var ownerLazy: Lazy<ViewModelStoreOwner>
  override fun invoke(): ViewModelStore {
    return ownerLazy.value.viewModelStore
  }
}
