/*
 * A ConstraintLayout that inflates the generic tooltip layout into itself and shows or hides its
 * triangle image and text view on each click, recording the current state in expanded. Each click
 * also logs a message event when the PNB_MESSAGING feature is enabled. When the tooltip loses
 * focus and its text view has no focus either, the content is hidden. setToolTipText fills the
 * text and makes links in it respond to touch.
 */
package com.valsaro.services.nameid.ui

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.uicomponents.AccessibilityNodeHelper
import com.valsaro.services.nameid.utility.ButtonType
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.WidgetUtils

class ToolTipView(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    val inflater: LayoutInflater =
        context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    val eventManager = EventManager()
    /**
     * True only between showTooltipContent and the next hideTooltipContent; toggleTooltip reads it
     * to choose which one to call.
     */
    var expanded = false

    /**
     * Inflation runs first so the triangle and text views exist before any listener looks them up.
     */
    init {
        inflateLayout()
        setClickListener()
        setOnFocusChangeListener()
        setUpAccessibility()
    }

    private fun inflateLayout() {
        inflater.inflate(R.layout.generic_tooltip_layout, this)
    }

    /**
     * Gives the view the general_more_info string as its accessibility description through
     * AccessibilityNodeHelper.
     */
    private fun setUpAccessibility() {
        AccessibilityNodeHelper.setAccessibilityDelegate(
            this,
            null,
            context.getString(R.string.general_more_info),
            null,
            true,
            false,
            ButtonType())
    }

    fun hideTooltipContent(imageView: ImageView, text: MaterialTextView) {
        text.setVisibility(GONE)
        // The triangle is made INVISIBLE, so it keeps its layout space, while the text is GONE and
        // gives its space up.
        imageView.setVisibility(INVISIBLE)
        expanded = false
    }

    fun hideTooltip() {
        val triangle = findViewById<ImageView>(R.id.tool_tip_triangle)
        val textView = findViewById<MaterialTextView>(R.id.tool_tip_text_view)
        hideTooltipContent(triangle, textView)
    }

    fun showTooltipContent(imageView: ImageView, text: MaterialTextView) {
        imageView.setVisibility(VISIBLE)
        text.setVisibility(VISIBLE)
        expanded = true
    }
    fun trackMessageClick() {
        if (Feature.PNB_MESSAGING.isEnabled()) {
            eventManager.logEvent(context, "Click_message_tool_tip")
        }
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /** Closes the tooltip (its screen goes). */
    fun stop() = hideTooltip()

    fun toggleTooltip() {
        val triangle = findViewById<ImageView>(R.id.tool_tip_triangle)
        val textView = findViewById<MaterialTextView>(R.id.tool_tip_text_view)
        // Starting collapsed, the first click shows both views and the second click hides them
        // again.
        if (!expanded) {
            showTooltipContent(triangle, textView)
        } else {
            hideTooltipContent(triangle, textView)
        }
    }

    fun setClickListener() {
        setOnClickListener {
            trackMessageClick()
            toggleTooltip()
        }
    }

    fun setOnFocusChangeListener() {
        onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            val textView = view.findViewById<MaterialTextView>(R.id.tool_tip_text_view)
            // The view here is this tooltip, so content stays open while focus moves only to its
            // own text view.
            if (!hasFocus && !textView.isFocused()) {
                hideTooltip()
            }
        }
    }

    fun setToolTipText(text: Spanned?, clickableLink: String? = null) {
        val textView = this.findViewById<MaterialTextView>(R.id.tool_tip_text_view)
        // Without this movement method, link spans in the text would not react to touch.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        // With no link given, no click listener is set on the text view here.
        clickableLink?.let {
            textView.setOnClickListener {
                WidgetUtils.openUrl(textView.context, clickableLink)
            }
        }
        textView.text = text
    }
}
