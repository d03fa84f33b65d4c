/*
 * Produces CreationExtras for a view model: a set extrasProducer is used as is, otherwise the
 * extras come from the lazily resolved owner.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CallerReportLandingFragmentSpecialInlinedViewModelsDefaultClosure4 internal constructor() :
    () -> CreationExtras {
  var extrasProducer: (() -> CreationExtras)? = null
  lateinit var ownerLazy: Lazy<ViewModelStoreOwner>
  override fun invoke(): CreationExtras {
    fun createExtras(): CreationExtras {
      val owner = ownerLazy.value
      // An owner without a default factory adds no extras, so CreationExtras.Empty is returned
      // instead of failing.
      return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
      } else {
        CreationExtras.Empty
      }
    }
    return extrasProducer?.invoke() ?: createExtras()
  }
}
