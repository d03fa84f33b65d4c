package com.valsaro.services.nameid.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class NameIDFeatureIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
