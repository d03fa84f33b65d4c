/*
 * Subclass of AccessibilityClassMapping with no members of its own.
 */
package com.valsaro.services.nameid.utility

class ButtonType : AccessibilityClassMapping()
