/*
 * Fixed set of three brands, one of which BrandProvider picks.
 */
package com.valsaro.services.nameid.utility

enum class Brand {
    Magenta,
    Metro,
    XP
}
