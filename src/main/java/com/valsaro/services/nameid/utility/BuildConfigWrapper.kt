/*
 * Holds fixed build identity values and reads the last app version code from preferences.
 */
package com.valsaro.services.nameid.utility

open class BuildConfigWrapper {
    val versionName: String = "5.5.0.3614"
    val versionCode: Int = 3614
    val buildType: String = "unsignedRelease"
    val applicationId: String = "com.valsaro.services.nameid"
    val flavor: String = "magenta"

    fun getLastAppVersionCode(): Int {
        // Looks up a fixed preference key and passes -1 as the fallback argument.
        return PreferenceUtils.getInt("PREF_LAST_APP_VERSION_CODE", -1)
    }
}
