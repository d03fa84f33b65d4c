package com.valsaro.services.nameid.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textview.MaterialTextView

class NameIDBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialTextView(context, attrs) {

    fun show(message: String) {
        text = message
        visibility = View.VISIBLE
    }

    fun setGone() {
        visibility = View.GONE
    }
}
