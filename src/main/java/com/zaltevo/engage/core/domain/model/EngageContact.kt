/*
 * Holds one contact's id and text fields; @Keep stops shrinkers removing it.
 */
package com.zaltevo.engage.core.domain.model

import androidx.annotation.Keep

@Keep
data class EngageContact (
    val id: Long,
    val imageData: String,
    val givenName: String,
    val note: String,
    val varMessage: String
)
