/*
 * Hands back the captured Fragment itself every time it is invoked.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import androidx.fragment.app.Fragment

class RNLSearchFragmentSpecialInlinedViewModelDefaultClosure(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
