/*
 * Declares an action's name and success flag, which Beacon217Builder.applyAction reads.
 */
package com.valsaro.services.nameid.analytics

interface Beacon217Action {
    val success: Boolean
    val name: String
}
