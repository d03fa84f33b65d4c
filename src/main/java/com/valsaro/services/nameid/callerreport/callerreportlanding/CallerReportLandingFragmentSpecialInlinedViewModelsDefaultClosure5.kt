/*
 * Chooses the ViewModelProvider.Factory for a view model from the owner in ownerLazy, falling back
 * to fragment's own default factory; both properties must be assigned first.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CallerReportLandingFragmentSpecialInlinedViewModelsDefaultClosure5 internal constructor() :
    () -> ViewModelProvider.Factory {
  lateinit var fragment: Fragment
  lateinit var ownerLazy: Lazy<ViewModelStoreOwner>
  override fun invoke(): ViewModelProvider.Factory {
    fun createFactory(): ViewModelProvider.Factory {
      val owner = ownerLazy.value
      // Only owners implementing HasDefaultViewModelProviderFactory offer a factory; a plain
      // ViewModelStoreOwner yields null here, so the fragment's factory is returned.
      val ownerFactory: ViewModelProvider.Factory? =
          if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
          } else {
            null
          }
      return ownerFactory ?: fragment.defaultViewModelProviderFactory
    }
    return createFactory()
  }
}
