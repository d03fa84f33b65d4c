/*
 * Defers to the stored producer, which is called again on every invocation and not cached.
 */
package com.valsaro.services.nameid.report

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner produced by [ownerProducer].
 */
class ReportDialogFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
