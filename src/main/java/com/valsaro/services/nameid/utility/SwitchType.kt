/*
 * Accessibility mapping that carries a switch's on/off status.
 */
package com.valsaro.services.nameid.utility

class SwitchType(
        val status: Boolean
) : AccessibilityClassMapping()
