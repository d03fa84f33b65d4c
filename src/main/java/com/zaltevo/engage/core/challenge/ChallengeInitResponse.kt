package com.zaltevo.engage.core.challenge

import com.google.gson.annotations.SerializedName

/** The Engage backend's answer to a challenge initiation. */
data class ChallengeInitResponse(
    @SerializedName("challengeKey") val challengeKey: String?,
    @SerializedName("searchText") val searchText: String?
)
