/*
 * A no-op callback: invoking it runs an empty body and returns Unit.
 */
package com.valsaro.services.nameid.mainflow.manage.search

internal object ManageAddSearchFragmentShowInvalidNumberClosure : (() -> Unit) {

    private fun doNothing() {

    }

    override fun invoke() = doNothing()
}
