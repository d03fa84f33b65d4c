package com.zaltevo.focore.remote_neotron.model.user_preference

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Id of a posted batch of preferences, to poll its status with. */
class UserPreferenceTransaction(
  @Expose @SerializedName("transactionId") val transactionId: String = ""
)
