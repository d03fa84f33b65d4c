package com.zaltevo.engage.core.challenge

import com.google.gson.annotations.SerializedName

/** The Engage backend's answer to a verified challenge: the number's API key. */
data class ChallengeCompResponse(
    @SerializedName("apiKey") val apiKey: String?,
    @SerializedName("platformIdentifier") val platformIdentifier: String?
)
