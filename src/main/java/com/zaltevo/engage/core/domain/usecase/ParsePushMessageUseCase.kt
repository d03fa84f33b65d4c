/*
 * Turns a push payload map into a PushMessage variant chosen by its "cyd.type" entry. Challenge
 * messages become text messages, and "content" and "content2" become rich messages with timing and
 * variables. Any other type, including a missing one, yields an empty message carrying that type.
 * Timestamps are read as epoch seconds through parseTimestamp, which falls back to defaults
 * instead of failing.
 */
package com.zaltevo.engage.core.domain.usecase

import com.zaltevo.engage.core.domain.model.PushMessage
import com.zaltevo.engage.core.util.log.L
import org.json.JSONException
import org.json.JSONObject

class ParsePushMessageUseCase(): UseCase<Map<String, String?>, PushMessage>() {

    override fun doExecute(params: Map<String, String?>): PushMessage {
        val type = params["cyd.type"]
        return when(type) {
            "challenge" ->
                PushMessage.TextPushMessage(
                        params["cyd.type"],
                        params["cyd.challenge_version"],
                        params["cyd.challenge_code"]
                )
            "content", "content2" -> {
                // Without a usable cyd.nbf, the message becomes valid from the current time in
                // epoch seconds.
                val notBefore = parseTimestamp(params["cyd.nbf"], System.currentTimeMillis() / 1_000)
                // Example: nbf 1000 and no exp gives expires 87400.
                val expires = parseTimestamp(params["cyd.exp"], notBefore + 86_400) // one day after notBefore
                // The last argument is 1 for "content" and 2 for "content2".
                PushMessage.RichPushMessage(
                        params["cyd.type"],
                        params["jwt"],
                        params["getUrl"],
                        params["doneUrl"],
                        params["callingNumber"],
                        params["cyd.id"],
                        params["cyd.cid"],
                        params["cyd.cvid"],
                        params["cyd.spid"],
                        "true" == params["cyd.keep"],
                        notBefore,
                        expires,
                        JSONObject().apply {
                            try {
                                // Only keys containing $ or # are copied into the variables
                                // object; other entries stay out of it.
                                params.filter { (k, _) -> k.contains("$") || k.contains("#") }.forEach { (k, v) ->
                                    put(k, v)
                                }
                            } catch (e: JSONException) {
                                L.e("Encountered error sorting out the custom and system variables.", e)
                            }
                        },
                        if (params["cyd.type"] == "content") 1 else 2
                )
            }
            else -> {
                L.i("push type is $type; cannot handle this message")
                PushMessage.EmptyPushMessage(type)
            }
        }
    }


    /**
     * Null, empty or non-numeric input returns defaultVal, so "abc" never throws to the caller.
     */
    private fun parseTimestamp(rawTimestamp: String?, defaultVal: Long) =
            try {
                rawTimestamp?.takeIf { it.isNotEmpty() }?.toLong() ?: defaultVal
            } catch (e: Throwable) { defaultVal }

}
