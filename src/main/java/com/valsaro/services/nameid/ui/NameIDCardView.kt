package com.valsaro.services.nameid.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

class NameIDCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCardView(context, attrs)
