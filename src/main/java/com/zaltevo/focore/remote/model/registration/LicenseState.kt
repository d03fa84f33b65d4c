/*
 * Maps license status strings to enum values. Gson uses the SerializedName values when reading
 * JSON, fromString parses loose text, and toString gives back the exact wire string.
 */
package com.zaltevo.focore.remote.model.registration

import com.google.gson.annotations.SerializedName

/**
 * displayName holds the same wire string as each constant's SerializedName value.
 */
enum class LicenseState(val displayName: String){
    @SerializedName("active")
    ACTIVE("active"),
    @SerializedName("inactive")
    INACTIVE("inactive"),
    @SerializedName("trial")
    TRIAL("trial"),
    @SerializedName("free")
    FREE("free"),
    @SerializedName("concluded")
    CONCLUDED("concluded"),
    @SerializedName("Concluded")
    CONCLUDED_CAP("Concluded"),
    @SerializedName("churned")
    CHURNED("churned");

    override fun toString(): String {
        return displayName
    }

    /**
     * Only INACTIVE and CHURNED return true. TRIAL, FREE and both concluded variants return false.
     */
    fun isNonActive(): Boolean {
        return this == INACTIVE ||
            this == CHURNED
    }

    companion object {
        // Only CONCLUDED is matched case-sensitively; unknown states fall back to INACTIVE.
        fun fromString(state: String?): LicenseState? {
            // A null input matches no branch, so the result is INACTIVE and never null.
            return when {
                TRIAL.displayName.equals(state, ignoreCase = true) -> TRIAL
                ACTIVE.displayName.equals(state, ignoreCase = true) -> ACTIVE
                INACTIVE.displayName.equals(state, ignoreCase = true) -> INACTIVE
                CHURNED.displayName.equals(state, ignoreCase = true) -> CHURNED
                FREE.displayName.equals(state, ignoreCase = true) -> FREE
                // Order matters here. "concluded" stops at this line as CONCLUDED, while
                // "CONCLUDED" or "Concluded" fail this exact check and reach CONCLUDED_CAP below.
                CONCLUDED.displayName == state -> CONCLUDED
                CONCLUDED_CAP.displayName.equals(state, ignoreCase = true) -> CONCLUDED_CAP
                else -> INACTIVE
            }
        }
    }
}
