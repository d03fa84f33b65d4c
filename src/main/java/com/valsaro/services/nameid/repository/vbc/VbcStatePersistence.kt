/*
 * Reads and writes the VBC registration state and error flags as preference entries, falling back
 * to false or 0 when a key is unset.
 */
package com.valsaro.services.nameid.repository.vbc

import com.valsaro.services.nameid.utility.PreferenceUtils

class VbcStatePersistence(
    private val prefUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance()
) {

    fun isRegError(): Boolean {
        return prefUtils.getBoolean("VBC_REG_ERROR", false)
    }

    fun setRegError(value: Boolean) {
        prefUtils.putBoolean("VBC_REG_ERROR", value)
    }

    /**
     * 0 means not registered; the repository treats only 1 as registered.
     */
    fun getState(): Int {
        return prefUtils.getInt("VBC_STATE_ACTUAL", 0)
    }

    fun setState(value: Int) {
        prefUtils.putInt("VBC_STATE_ACTUAL", value)
    }

    fun setNumChangeError(value: Boolean) {
        prefUtils.putBoolean("PREF_VBC_NUM_CHG_ERROR", value)
    }
}
