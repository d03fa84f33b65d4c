/*
 * Receives a click on a settings blade, identified by its position index.
 */
package com.valsaro.services.nameid.settings

interface SettingsBladeClickListener {
    fun onBladeClick(index: Int)
}
