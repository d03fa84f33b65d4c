/*
 * Specializes RnlLandingFragment for the MANAGE tab, adding no members of its own.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import com.valsaro.services.nameid.MainActivity

class ManageRnlLandingFragment : RnlLandingFragment(tab = MainActivity.Tabs.MANAGE) {
}
