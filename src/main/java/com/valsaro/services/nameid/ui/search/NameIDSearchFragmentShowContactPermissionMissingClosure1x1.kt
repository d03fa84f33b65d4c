/*
 * Turns the fragment's contact-permission request into a no-argument callback that can be passed
 * around.
 */
package com.valsaro.services.nameid.ui.search

internal class NameIDSearchFragmentShowContactPermissionMissingClosure1x1(
    private val receiver: NameIDSearchFragment
) : () -> Unit {
    override fun invoke() {
        receiver.requestContactPermission()
    }
}
