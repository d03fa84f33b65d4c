package com.valsaro.services.nameid.ui.dialog_fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.valsaro.services.nameid.R

/**
 * Base of the dialogs that cover the whole screen (report flows, delete all, trial opt-in).
 */
open class FullScreenDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }
}
