package com.valsaro.services.nameid.utility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Moves the accessibility focus (TalkBack's cursor) to [view]. */
fun requestAccessibilityFocus(view: View) {
    view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}
