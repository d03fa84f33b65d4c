/*
 * A no-argument callback that makes the fragment update its load state.
 */
package com.valsaro.services.nameid.activity

internal class ActivityFilterFragmentOnCreateViewOnFlingClosure14x1 (private val fragment: ActivityFilterFragment) : () -> Unit {

    /**
     * Keeps no state of its own; each call reaches the fragment directly.
     */
    fun checkIfAllItemsRetrieved2 () {
        with (fragment) {
            updateLoadState()
        }
    }

    override fun invoke () {
        checkIfAllItemsRetrieved2()
    }
}
