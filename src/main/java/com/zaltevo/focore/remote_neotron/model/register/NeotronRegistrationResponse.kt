/*
 * Reads the registration reply from JSON and keeps only its titanUserId string.
 */
package com.zaltevo.focore.remote_neotron.model.register

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NeotronRegistrationResponse(@Expose
                                  @SerializedName("titanUserId")
                                  val titanUserId: String)
