// Stands in for the Engage (VBC, branded calling) backend: number registration by challenge (initiate, verify,
// disable), push-token upload and telemetry, kept in memory; and, for Firebase Cloud Messaging, the pushes that
// backend sends to a device's push token (a test hands them to the app as FCM would).
package com.valsaro.services.nameid.backend

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsaro.services.nameid.backend.StandInBackend.Call
import com.valsaro.services.nameid.backend.StandInBackend.Companion.json
import com.valsaro.services.nameid.backend.StandInBackend.Companion.status
import com.zaltevo.engage.core.challenge.ChallengeCompResponse
import com.zaltevo.engage.core.challenge.ChallengeInitResponse
import java.security.SecureRandom
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

/**
 * Registration: `initiate/{pin|push|sms}` opens a challenge for a number and sends its code (pin and push: as a
 * push to the device's token, see [pushesFor]); `verify` with the challenge key and the right code registers the
 * number under a new API key; `disablenumber` with that key unregisters it. `PUT /tokens/v1` keeps the push
 * token of a registered number's key.
 */
class EngageStandIn {
    class Challenge(val number: String, val code: String, val pushToken: String?, val deviceId: String?)
    class Registration(val apiKey: String, val platformId: String, val deviceId: String?) {
        var pushToken: String? = null
    }

    private val gson = Gson()
    private val random = SecureRandom()
    private val challenges = mutableMapOf<String, Challenge>()
    private val pushes = mutableMapOf<String, MutableList<Map<String, String>>>()

    /** The numbers registered now, with their API keys. */
    val registrations = mutableMapOf<String, Registration>()

    /** Telemetry events received. */
    val events = mutableListOf<JsonObject>()

    @Synchronized
    fun dispatch(call: Call, path: List<String>): MockResponse = when {
        call.method == "POST" && path.size == 4 && path.take(3) == listOf("challenge", "v1", "initiate") -> initiate(call, path[3])
        call.method == "POST" && path.size == 4 && path.take(3) == listOf("challenge", "v1", "verify") -> verify(call)
        call.method == "PUT" && path == listOf("challenge", "v1", "disablenumber", "pin") -> disable(call)
        call.method == "PUT" && path == listOf("tokens", "v1") -> token(call)
        call.method == "POST" && path == listOf("tel", "v2", "events") -> {
            body(call)?.getAsJsonArray("events")?.forEach { events += it.asJsonObject }
            status(200)
        }
        call.method == "GET" && path == listOf("tel", "v2", "commands") -> json(200, mapOf("commands" to emptyList<String>()), gson)
        call.method == "GET" && path == listOf("tel", "v2", "undeliveredContent") -> json(200, emptyList<Any>(), gson)
        else -> status(404)
    }

    /** Takes the pushes sent to [token] since the last call (FCM delivers each once). */
    @Synchronized
    fun pushesFor(token: String): List<Map<String, String>> = pushes.remove(token).orEmpty()

    private fun initiate(call: Call, type: String): MockResponse {
        val body = body(call) ?: return status(400)
        val number = body.string("phoneNumber")
        if (number == null || !number.matches(Regex("\\+?[0-9]{7,15}"))) return status(400)
        val token = body.string("pushToken")
        if (type != "sms" && token == null) return status(400)
        val key = UUID.randomUUID().toString()
        val code = (random.nextInt(900_000) + 100_000).toString()
        challenges[key] = Challenge(number, code, token, body.string("deviceIdentifier"))
        if (token != null) {
            pushes.getOrPut(token) { mutableListOf() } += mapOf(
                "cyd.owner" to "cyd",
                "cyd.type" to "challenge",
                "cyd.challenge_version" to "1",
                "cyd.challenge_code" to code
            )
        }
        return json(200, ChallengeInitResponse(key, "Your code is"), gson)
    }

    private fun verify(call: Call): MockResponse {
        val key = call.headers["Authorization"]
            ?.let { runCatching { String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8) }.getOrNull() }
            ?: return status(401)
        val challenge = challenges[key] ?: return status(404)
        if (body(call)?.string("code") != challenge.code) return status(403)
        challenges.remove(key)
        val registration = Registration(UUID.randomUUID().toString(), UUID.randomUUID().toString(), challenge.deviceId)
        registrations[challenge.number] = registration
        return json(200, ChallengeCompResponse(registration.apiKey, registration.platformId), gson)
    }

    private fun disable(call: Call): MockResponse {
        val apiKey = bearer(call) ?: return status(401)
        val number = body(call)?.string("oldPhoneNumber") ?: return status(400)
        val registration = registrations[number] ?: return status(404)
        if (registration.apiKey != apiKey) return status(403)
        registrations.remove(number)
        return status(200)
    }

    private fun token(call: Call): MockResponse {
        val apiKey = bearer(call) ?: return status(401)
        val registration = registrations.values.firstOrNull { it.apiKey == apiKey } ?: return status(403)
        registration.pushToken = body(call)?.string("token") ?: return status(400)
        return status(200)
    }

    private fun bearer(call: Call): String? = call.headers["Authorization"]?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }

    private fun body(call: Call): JsonObject? =
        runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()

    private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
}
