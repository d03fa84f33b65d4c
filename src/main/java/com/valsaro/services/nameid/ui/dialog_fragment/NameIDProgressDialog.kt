/*
 * Builds a small progress dialog entirely in code. show() packs the text resource and the spinner
 * flag into the fragment's arguments, sets cancelability and shows the dialog under a fixed tag.
 * onCreateView later reads those arguments back to build a centered vertical layout holding a
 * ProgressBar, a TextView, or both.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A spinner, with an optional line of text, shown while the app waits on a request.
 */
class NameIDProgressDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 24dp to pixels, so a density of 2.0 gives 48px of padding on every side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            // The spinner is added unless the flag is explicitly false, so missing arguments or a
            // missing key still show it.
            if (arguments?.getBoolean(ARG_SPINNER, true) != false) addView(ProgressBar(context))
            val text = arguments?.getInt(ARG_TEXT) ?: 0
            // A value of 0 means no text, which is also what a missing key or null arguments
            // produce, so no TextView is added then.
            if (text != 0) addView(TextView(context).apply { setText(text) })
        }
    }

    companion object {
        private const val TAG = "NameIDProgressDialog"
        private const val ARG_TEXT = "text"
        private const val ARG_SPINNER = "spinner"

        @JvmStatic
        @JvmOverloads
        fun show(
            fragmentManager: FragmentManager,
            @StringRes text: Int = 0,
            cancelable: Boolean = false,
            showSpinner: Boolean = true,
        ): NameIDProgressDialog = NameIDProgressDialog().apply {
            // Values go into arguments because the framework restores arguments when it recreates
            // the fragment.
            arguments = Bundle().apply {
                putInt(ARG_TEXT, text)
                putBoolean(ARG_SPINNER, showSpinner)
            }
            isCancelable = cancelable
            show(fragmentManager, TAG)
        }
    }
}
