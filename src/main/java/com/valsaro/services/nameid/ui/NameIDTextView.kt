package com.valsaro.services.nameid.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class NameIDTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialTextView(context, attrs)
