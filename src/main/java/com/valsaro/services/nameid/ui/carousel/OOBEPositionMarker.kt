package com.valsaro.services.nameid.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class OOBEPositionMarker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
