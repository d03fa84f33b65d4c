/*
 * Declares a single name property for the types that implement it.
 */
package com.valsaro.services.nameid.analytics

interface Beacon217Subview {
    val name: String
}
