package com.valsaro.services.nameid.utility

/**
 * Notified when a managed state changes.
 */
interface OnManagedStateChangedListener {
    fun onManagedStateChanged()
}
