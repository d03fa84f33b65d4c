/*
 * On/off flag as two singleton states; fromBoolean maps true to On and false to Off.
 */
package com.valsaro.services.nameid.utility

sealed class OnOffState {
    abstract val isOn: Boolean

    object On : OnOffState() {
        override val isOn = true
    }

    object Off : OnOffState() {
        override val isOn = false
    }

    companion object {
        fun fromBoolean(on: Boolean) = if (on) On else Off
    }
}
