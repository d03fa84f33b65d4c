/*
 * Base fragment for settings pages. It reports its start, stop and dismissal to an optional
 * SettingsPageCallback set by whoever hosts it.
 */
package com.valsaro.services.nameid.settings

import androidx.fragment.app.Fragment

import com.valsaro.services.nameid.MainActivity

open class SettingsPageFragment : Fragment(), MainActivity.DismissableView {
    /**
     * Stays null until a host assigns it. While null, dismiss, onStart and onStop report nothing.
     */
    var callback: SettingsPageCallback? = null

    override fun dismiss() {
        callback?.dismissPage()
    }

    override fun onStart() {
        super.onStart()
        callback?.onViewStarted(this)
    }

    override fun onStop() {
        super.onStop()
        callback?.onViewStopped(this)
    }

    interface SettingsPageCallback {
        fun dismissPage()
        fun onViewStarted(view: MainActivity.DismissableView)
        fun onViewStopped(view: MainActivity.DismissableView)
    }
}
