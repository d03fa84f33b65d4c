/*
 * Returns the stored fragment unchanged; calling invoke before fragment is assigned throws an
 * uninitialized-property error.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.fragment.app.Fragment

class CallerReportLandingFragmentSpecialInlinedViewModelsDefaultClosure internal constructor() :
    () -> Fragment {
  lateinit var fragment: Fragment
  override fun invoke(): Fragment {
    return fragment
  }
}
