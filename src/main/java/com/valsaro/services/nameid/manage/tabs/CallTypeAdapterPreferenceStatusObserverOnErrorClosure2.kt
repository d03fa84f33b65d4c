package com.valsaro.services.nameid.manage.tabs

/**
 * No-op error callback used by the preference status observer of [CallTypeAdapter].
 */
internal object CallTypeAdapterPreferenceStatusObserverOnErrorClosure2 : () -> Unit {
    /**
     * Errors from the preference status observer are ignored; calling this does nothing.
     */
    override fun invoke() = Unit
}
