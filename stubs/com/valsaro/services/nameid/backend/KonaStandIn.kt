// Stands in for the Kona (MATA v2) account-features service: the endpoints of KonaApi that the app calls,
// over one account kept in memory.
package com.valsaro.services.nameid.backend

import com.google.gson.Gson
import com.valsaro.services.nameid.backend.StandInBackend.Call
import com.valsaro.services.nameid.backend.StandInBackend.Companion.gson
import com.valsaro.services.nameid.backend.StandInBackend.Companion.json
import com.valsaro.services.nameid.backend.StandInBackend.Companion.status
import com.zaltevo.focore.remote_neotron.model.mata.CombinedFeaturesResponse
import com.zaltevo.focore.remote_neotron.model.mata.CustomerDetails
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponseError
import com.zaltevo.focore.remote_neotron.model.mata.MataError
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import okhttp3.mockwebserver.MockResponse

/**
 * The account's features ([features]) against the catalogue of [supported] features. The account starts basic
 * and unpaid (no features); the app may switch free features on and off, but a trial or paid subscription
 * answers 403: only a test's own call (changing [features] here) makes the account anything else. Scam Block is coded
 * SCAM_BLK, as the app's analytics reads it, and includes SCAMBLOCK, as the app finds it.
 */
class KonaStandIn(
    val supported: MutableList<SupportedMataFeature> = mutableListOf(
        SupportedMataFeature("CMGR", "Premium", listOf("TRIAL", "PREMIUM"), false, listOf("CMGR")),
        SupportedMataFeature("CALLERID", "Caller ID", listOf("FREE"), false, listOf("CALLERID")),
        SupportedMataFeature("SCAMID", "Scam ID", listOf("FREE"), false, listOf("SCAMID")),
        SupportedMataFeature("SCAM_BLK", "Scam Block", listOf("FREE"), false, listOf("SCAMBLOCK"))
    ),
    var customerId: String = "stand-in-customer",
    var customerType: Int = 1,
    var customerStatus: String = "ACTIVE",
    var isPAH: Boolean = true,
    var upgradeEligible: Boolean = true
) {
    val features = mutableListOf<MataFeature>()

    @Synchronized
    fun dispatch(call: Call, path: List<String>): MockResponse = when (call.method to path) {
        "GET" to listOf("supported", "features") -> json(200, SupportedFeatureResponse(supported.toList()))
        "GET" to listOf("combined", "features") -> json(200, CombinedFeaturesResponse(
            CustomerDetails(customerId, customerType, customerStatus, isPAH, upgradeEligible, features.toList(), supported.toList()),
            null
        ))
        "GET" to listOf("features") -> json(200, FeatureResponse(userStatus(features.toList()), null))
        "PUT" to listOf("feature") -> putFeature(call)
        else -> when {
            path.size == 2 && path[0] == "feature" && call.method == "GET" ->
                features.firstOrNull { it.code == path[1] }?.let { json(200, FeatureResponse(userStatus(listOf(it)), null)) }
                    ?: error(404, "FEATURE_NOT_FOUND", "The account has no feature ${path[1]}")
            path.size == 2 && path[0] == "feature" && call.method == "DELETE" ->
                if (features.removeAll { it.code == path[1] && it.updatable }) status(204)
                else error(404, "FEATURE_NOT_FOUND", "The account has no removable feature ${path[1]}")
            else -> status(404)
        }
    }

    private fun putFeature(call: Call): MockResponse {
        val payload = gson.fromJson(call.body, FeatureRequestPayload::class.java)
        val offer = supported.firstOrNull { it.code == payload?.featureCode }
        return when {
            payload == null || offer == null || payload.subscriptionType !in offer.supportedSubscriptionTypes ->
                error(400, "INVALID_FEATURE", "Feature ${payload?.featureCode} can't be had as ${payload?.subscriptionType}")
            payload.subscriptionType != "FREE" ->
                error(403, "PURCHASE_NOT_ALLOWED", "Subscriptions can't be bought on this account")
            else -> {
                features.removeAll { it.code == offer.code }
                features += MataFeature(offer.code, offer.description, "FREE", true, 0, "ACTIVE", offer.bundled, offer.includedFeatures)
                status(204)
            }
        }
    }

    private fun userStatus(features: List<MataFeature>) =
        UserStatus(customerId, customerType, customerStatus, isPAH, upgradeEligible, features)

    /** MataError has no @Expose: its error body is written with plain Gson, as the app reads it. */
    private fun error(code: Int, reason: String, message: String): MockResponse =
        json(code, FeatureResponseError(listOf(MataError(reason, message, message))), Gson())
}
