/*
 * Specializes RnlLandingFragment for the ACTIVITY tab, adding no members of its own.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import com.valsaro.services.nameid.MainActivity

class ActivityRnlLandingFragment : RnlLandingFragment(tab = MainActivity.Tabs.ACTIVITY) {
}
