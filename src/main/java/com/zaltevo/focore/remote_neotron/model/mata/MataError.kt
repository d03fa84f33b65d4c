/*
 * Error record of a reason code and two messages, with no Gson annotations.
 */
package com.zaltevo.focore.remote_neotron.model.mata

class MataError(
  val reasonCode: String,
  val systemMessage: String,
  val userMessage: String
)
