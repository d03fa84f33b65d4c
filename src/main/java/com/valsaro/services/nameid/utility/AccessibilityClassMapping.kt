/*
 * Sealed base type with no members, extended by ButtonType.
 */
package com.valsaro.services.nameid.utility

sealed class AccessibilityClassMapping
