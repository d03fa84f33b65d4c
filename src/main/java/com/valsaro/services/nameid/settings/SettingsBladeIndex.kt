/*
 * Gives each settings blade a fixed position from 0 to 8. SettingsViewModel keys its badge-count
 * map by these values, so its initial range must cover every constant.
 */
package com.valsaro.services.nameid.settings

// Positions of the blades on the settings page
class SettingsBladeIndex {
    companion object {
        const val NEW_PRO = 0
        const val BUSINESS_PROFILES = 1
        const val NUMBER_LOOKUP = 2
        const val VBC = 3
        const val CALL_FILTERING = 4
        const val REPEAT_CALL_PROTECTION = 5
        const val EMAIL_VERIFICATION = 6
        const val NEED_HELP = 7
        const val REPORT_SPAM_MESSAGE = 8
    }
}
