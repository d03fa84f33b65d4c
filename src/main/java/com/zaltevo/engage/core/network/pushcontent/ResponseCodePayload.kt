package com.zaltevo.engage.core.network.pushcontent

import com.google.gson.annotations.SerializedName

/**
 * payload carrying the content download status code
 */
class ResponseCodePayload(@SerializedName("code") private val code: String)
