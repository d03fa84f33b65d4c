package com.valsaro.services.nameid.uicomponents

import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.valsaro.services.nameid.utility.AccessibilityClassMapping
import com.valsaro.services.nameid.utility.ButtonType
import com.valsaro.services.nameid.utility.SwitchType
import com.valsaro.services.nameid.utility.TextType

/**
 * What accessibility services read out for a view: its description, its click action, its state and kind of control.
 */
object AccessibilityNodeHelper {

    @JvmStatic
    fun setAccessibilityDelegate(
        view: View,
        actionDescription: String?,
        contentDescription: String?,
        hint: String? = null,
        isEnabled: Boolean = true,
        isSelected: Boolean = false,
        buttonType: AccessibilityClassMapping? = null,
    ) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                contentDescription?.let { info.contentDescription = it }
                hint?.let { info.hintText = it }
                info.isEnabled = isEnabled
                info.isSelected = isSelected
                actionDescription?.let {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, it))
                }
                when (buttonType) {
                    is ButtonType -> info.className = Button::class.java.name
                    is TextType -> info.className = TextView::class.java.name
                    is SwitchType -> {
                        info.className = Switch::class.java.name
                        info.isCheckable = true
                        info.isChecked = buttonType.status
                    }
                    null -> Unit
                }
            }
        })
    }

    @JvmStatic
    fun setAccessibilityInfo(view: View, contentDescription: String?) {
        setAccessibilityDelegate(view, null, contentDescription)
    }
}
