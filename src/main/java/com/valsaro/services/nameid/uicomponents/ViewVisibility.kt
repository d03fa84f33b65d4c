package com.valsaro.services.nameid.uicomponents

import android.graphics.Rect
import android.view.View

/** True when the view is shown and some part of it lies on the screen. */
fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())
