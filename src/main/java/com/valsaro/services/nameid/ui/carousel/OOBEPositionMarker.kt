package com.valsaro.services.nameid.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.forEachIndexed

/** One dot per onboarding page; the dot of the page shown is selected. */
class OOBEPositionMarker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setPosition(position: Int) {
        forEachIndexed { index, dot -> dot.isSelected = index == position }
    }
}
