/*
 * A zero-argument function that returns the same captured Fragment on every call.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import androidx.fragment.app.Fragment

class ManageAddSearchFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) :
    Function0<Fragment> {

    override fun invoke() = fragment
}
