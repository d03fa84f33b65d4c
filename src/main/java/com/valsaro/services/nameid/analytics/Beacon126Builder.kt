/*
 * Builds the event-126 analytics beacon from an outgoing request, its response and an account
 * state derived from two feature lookups, storing each value in payload by field name. Once the
 * UUID field is put, the builder is registered in the shared activeBuilders map under that UUID
 * and stays there until send removes it. send then writes the fields in fieldNames order and
 * dispatches them as beacon 126.
 */
package com.valsaro.services.nameid.analytics

import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.getAccountState
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import okhttp3.Request
import okhttp3.Response

class Beacon126Builder(private val activeBuilders: MutableMap<String, Beacon126Builder>) : BeaconBuilder() {

    override fun send() {
        val sb = StringBuilder()
        // Fields are written in fieldNames order, not insertion order, and an absent field gives
        // an empty value so every position is kept.
        for (fieldName in fieldNames) {
            appendValue(sb, payload[fieldName] ?: "")
        }

        BeaconBuilder.dispatcher
        // The entry is removed under the UUID stored in payload, so after sending, the map no
        // longer points at this builder under that key.
        activeBuilders.remove(payload["UUID"])
        sender.sendBeacon(126, sb.toString(), false)
    }

    fun applyFeatures(
        combinedFeatures: Pair<KonaResult<KonaUserStatus>, KonaResult<SupportedFeatureResponse>>
    ): Beacon126Builder {
        // Both casts require Success results, and a non-Success result from either lookup throws
        // ClassCastException here before any field is written.
        val konaUserStatus = combinedFeatures.first as KonaResult.Success<KonaUserStatus>
        val supportedFeatureResponse = combinedFeatures.second as KonaResult.Success<SupportedFeatureResponse>

        return applyAccountState(
            getAccountState(
                konaUserStatus.data,
                supportedFeatureResponse.data
            )
        )
    }

    fun applyAccountState(accountState: AccountState): Beacon126Builder {
        val upgradeEligible = if (accountState.info.isPrimaryAccountHolder) "1" else "0"
        // Only Basic counts as INACTIVE, and every other AccountState, Trial included, reports
        // ACTIVE.
        val status = if (accountState is AccountState.Basic) "INACTIVE" else "ACTIVE"
        // Any state that is neither Premium nor Trial, Basic for instance, maps to F.
        val subscriptionType = if (accountState is AccountState.Premium) {
            "P"
        } else if (accountState is AccountState.Trial) {
            "T"
        } else {
            "F"
        }
        val scamsOn = if (accountState.info.scamIdOn) "1" else "0"
        val scamsBlocked = if (accountState.info.scamBlockOn) "1" else "0"
        val callerIdOn = if (accountState.info.callerIdOn) "1" else "0"
        val callerIdSettable = if (accountState.info.callerIdUpdatable) "1" else "0"
        // Inverted to match the VMTT Off field: vmttOn false gives "1" and true gives "0".
        val visualVoiceMailOn = if (!accountState.info.vmttOn) "1" else "0"
        val customerType = accountState.info.customerType.type

        val emptyString = ""

        // Premium reports BNDL or BASE according to isBundled, Trial reports FREE, and any other
        // state gets an empty value.
        val planType =
            if (accountState is AccountState.Premium) {
                if (accountState.isBundled) "BNDL" else "BASE"
            } else if (accountState is AccountState.Trial) {
                "FREE"
            } else {
                emptyString
            }
        // Uses the same mapping as planType but is forced empty when VMTT is off, so a bundled
        // Premium with vmttOn false gets planType BNDL and an empty VMTT SOC Type.
        val vmTTSOCType =
            if (!accountState.info.vmttOn) {
                emptyString
            } else if (accountState is AccountState.Premium) {
                if (accountState.isBundled) "BNDL" else "BASE"
            } else if (accountState is AccountState.Trial) {
                "FREE"
            } else {
                emptyString
            }
        return put("Upgrade Eligible", upgradeEligible)
            .put("Status", status)
            .put("Subscription Type", subscriptionType)
            .put("Scam ID", scamsOn)
            .put("Scam Block", scamsBlocked)
            .put("CNAM On", callerIdOn)
            .put("CNAM Eligible", callerIdSettable)
            .put("VMTT Off", visualVoiceMailOn)
            .put("Customer Type", customerType.toString())
            .put("", planType)
            .put("VMTT SOC Type", vmTTSOCType)
    }

    override fun put(fieldName: String, value: String): Beacon126Builder {
        // Only the UUID field links this builder to activeBuilders, and the old UUID key is
        // dropped before the new one is added, so re-keying leaves a single entry for this
        // builder.
        if (fieldName == "UUID") {
            BeaconBuilder.dispatcher
            if (payload[fieldName] != null) {
                activeBuilders.remove(payload[fieldName])
            }
            activeBuilders[value] = this
        }
        payload[fieldName] = value
        return this
    }

    fun applyRequest(request: Request): Beacon126Builder {
        val msisdn = request.headers["msisdn"]
        // Without an msisdn header, both derived fields are stored as empty strings rather than
        // left unset.
        val hashedMsisdn = msisdn?.let { AnalyticsWrapper.hashMsisdn(it) } ?: ""
        // Keeps only the last four characters, so 12345678 gives 5678, and a value shorter than
        // four characters gives an empty string.
        val last4Msisdn = msisdn?.let { if (it.length >= 4) it.substring(it.length - 4) else "" } ?: ""
        return put("Hashed MSISDN", hashedMsisdn)
            .put("Last 4 digits of MSISDN", last4Msisdn)
            .put("X-Correlation-ID", request.headers["X-Correlation-ID"] ?: "")
    }

    fun applyResponse(response: Response): Beacon126Builder {
        // Stores the numeric HTTP status as text, so 404 becomes "404".
        return put("Response Status", response.code.toString())
    }

    companion object {
        /**
         * Fixes the wire order of the beacon, and a key that is not listed here is never sent,
         * even if it was put.
         */
        private val fieldNames = listOf(
            "Event Type ID",
            "UUID",
            "Timestamp",
            "Retry Count",
            "UTC",
            "Response Status",
            "Hashed MSISDN",
            "Last 4 digits of MSISDN",
            "Error Code",
            "Upgrade Eligible",
            "Status",
            "Subscription Type",
            "Scam ID",
            "Scam Block",
            "CNAM On",
            "CNAM Eligible",
            "VMTT Off",
            "Customer Type",
            "",
            "VMTT SOC Type",
            "X-Correlation-ID",
            "Error Reason Code"
        )
    }
}
