package com.valsaro.services.nameid.utility

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Moves the accessibility focus to this view (a screen's top element as it comes to the front). */
fun View.setAccessibilityFocus() {
    post { sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
}

/** Keeps [view] clear of the status bar. */
fun applyStatusBarInset(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/** Fades [view] in. */
fun animateFadeIn(view: View) {
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(300L).start()
}
