package com.valsaro.services.nameid.ui

import android.content.Context
import android.util.AttributeSet

class NameIDSwitchNormal @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NameIDSwitch(context, attrs)
