package com.valsaro.services.nameid.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class NameIDButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs)
