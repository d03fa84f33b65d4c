/*
 * Holds one SIM's slot, subscription, carrier, number and sit data; only isCurrentLine can be
 * reassigned.
 */
package com.valsaro.services.nameid.core.domain.model

import androidx.annotation.Keep
import java.util.Date

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class SIMAuthState(
    val id: Int,
    val slotId: Int,
    val subscriptionId: Int,
    val iccId: Int,
    val carrierName: String,
    val mobileCountryCode: String,
    val mobileNetworkCode: String,
    val msisdn: String,
    val simType: Int,
    val sit: String,
    val sitExpiration: Date,
    var isCurrentLine: Boolean,
)
