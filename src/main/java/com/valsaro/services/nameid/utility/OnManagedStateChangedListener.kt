package com.valsaro.services.nameid.utility

/**
 * Notified when a managed state changes.
 */
fun interface OnManagedStateChangedListener {
    /**
     * Carries no payload, so listeners must read the new state themselves.
     */
    fun onStateChanged()
}
