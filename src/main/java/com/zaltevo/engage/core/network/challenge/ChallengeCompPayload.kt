/*
 * Request body for completing a challenge, which Gson serializes with a single "code" key.
 */
package com.zaltevo.engage.core.network.challenge

import com.google.gson.annotations.SerializedName

data class ChallengeCompPayload(@SerializedName("code") val code: String)
