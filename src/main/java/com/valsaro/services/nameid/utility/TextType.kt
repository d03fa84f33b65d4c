/*
 * Accessibility mapping for text, adding nothing to its base.
 */
package com.valsaro.services.nameid.utility

class TextType : AccessibilityClassMapping()
